/*
 * Adds charge basis, per-unit rate, calculated amount, minimum and maximum bounds and a total to
 * ValueAddedServiceChargeDTO; equality includes superclass fields.
 */
package com.dortavik.zoom.billing.dto.base;

import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
@Data
public abstract class AbstractConsignmentChargeDTO extends ValueAddedServiceChargeDTO {
  private ChargeBasis chargeBasis;
  private BigDecimal chargePerUnit;
  private BigDecimal calculatedCharge;
  private BigDecimal minimumCharge;
  private BigDecimal maximumCharge;
  /**
   * total starts at zero, so reading it before any charge is set gives zero, not null.
   */
  private BigDecimal total = BigDecimal.ZERO;
}
