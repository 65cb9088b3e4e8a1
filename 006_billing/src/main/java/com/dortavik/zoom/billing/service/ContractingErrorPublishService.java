package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.enums.FailedConsignmentCause;

/**
 * Every publish overload carries a FailedConsignmentCause; two take a ConsignmentDTO and one takes
 * a RetailConsignmentDTO.
 */
public interface ContractingErrorPublishService {

  void publish(ConsignmentDTO consignmentDTO, FailedConsignmentCause cause);

  /**
   * Same as the two-argument form, plus a free-text message and a retry count.
   */
  void publish(
      ConsignmentDTO consignmentDTO, FailedConsignmentCause cause, String message,
      Integer retryCount);

  void publish(RetailConsignmentDTO retailConsignmentDTO, FailedConsignmentCause cause);
}
