/*
 * Carries pickup charge data for a cnBookId and pickupId: the ChargeBasis with its rate per unit,
 * the resulting pickupCharges, and the minimum and maximum charges per Prq.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class BfPickupChargesDTO {
  private Long cnBookId;
  private ChargeBasis chargeBasis;
  private BigDecimal chargePerUnit;
  private Long pickupId;
  private BigDecimal pickupCharges;
  /**
   * These bounds are only stored here; nothing in this class applies them to pickupCharges.
   */
  private BigDecimal minimumChargesPerPrq;
  private BigDecimal maximumChargesPerPrq;
}
