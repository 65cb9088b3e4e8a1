/*
 * Declares one operation that records an unbilled consignment, optionally checking balance.
 */
package com.dortavik.zoom.billing.service.zoombook;

import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionResponseDTO;

public interface ZoombookHelperService {

  TransactionResponseDTO unbilledCreation(ConsignmentDTO consignmentDTO, boolean validateBalance);
}
