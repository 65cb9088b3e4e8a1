/*
 * Extends the consignment charge DTO with a fulfilment flag and hand-written accessors.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;

public class SpecialDeliveryDTO extends AbstractConsignmentChargeDTO {

  /**
   * Boxed, so it stays null until set.
   */
  private Boolean isFulfilled;

  public Boolean getIsFulfilled() {
    return isFulfilled;
  }

  public void setIsFulfilled(Boolean fulfilled) {
    isFulfilled = fulfilled;
  }
}
