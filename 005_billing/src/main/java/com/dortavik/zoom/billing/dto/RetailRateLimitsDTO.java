/*
 * Holds paired minimum and maximum bounds for retail rate inputs, plus a consignment liability
 * value. Lombok supplies the getters, setters, toString and both constructors.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.ConsignmentLiability;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class RetailRateLimitsDTO {

  private BigDecimal minimumFuelSurchargePercent;
  private BigDecimal maximumFuelSurchargePercent;
  private BigDecimal minimumFovPercent;
  private BigDecimal maximumFovPercent;
  private BigDecimal minimumWayBillCharge;
  private BigDecimal maximumWayBillCharge;
  private BigDecimal minimumRatePerKg;
  private BigDecimal maximumRatePerKg;
  private BigDecimal minimumCft;
  private BigDecimal maximumCft;
  /**
   * The all-args constructor takes its parameters in field declaration order, so reordering these
   * fields silently changes which value each caller's argument fills.
   */
  private ConsignmentLiability consignmentLiability;
}
