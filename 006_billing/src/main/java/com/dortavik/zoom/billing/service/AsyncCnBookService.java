/*
 * Declares three report triggers, each taking a ConsignmentFilterRequestDTO, a ServiceType and a
 * recipient string and returning void, so no report data comes back to the caller.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;

public interface AsyncCnBookService {
  void triggerReportGeneration(ConsignmentFilterRequestDTO consignmentFilterRequestDTO,
      ServiceType serviceType, String recipient);

  void triggerSummaryReportGeneration(ConsignmentFilterRequestDTO consignmentFilterRequestDTO,
      ServiceType serviceType, String recipient);
  
  /**
   * Adds a Long simulation booking timestamp, the only extra input among the three triggers.
   */
  void triggerConsignmentCalculationSimulationReportGeneration(ConsignmentFilterRequestDTO consignmentFilterRequestDTO,
      ServiceType serviceType, String recipient, Long simulationBookingTimestamp);
}
