/*
 * Declares three publish overloads that report a consignment together with a
 * FailedConsignmentCause; none returns a value.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.enums.FailedConsignmentCause;

public interface ContractingErrorPublishService {

  void publish(ConsignmentDTO consignmentDTO, FailedConsignmentCause failedConsignmentCause);

  /**
   * Same as the two-argument form, plus a contract code and a CFT.
   */
  void publish(
      ConsignmentDTO consignmentDTO, FailedConsignmentCause failedConsignmentCause, String contractCode,
      Integer cft);

  /**
   * Retail form: takes a RetailConsignmentDTO and has no contract code or CFT argument.
   */
  void publish(RetailConsignmentDTO retailConsignmentDTO, FailedConsignmentCause failedConsignmentCause);
}
