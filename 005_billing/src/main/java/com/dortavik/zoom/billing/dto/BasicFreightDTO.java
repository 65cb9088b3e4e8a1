/*
 * Mutable carrier for one consignment's basic freight calculation, made through the builder,
 * either constructor or setters. It holds the weight, volume, box and CFT inputs, the charged
 * weight at its calculated, rounded, minimum and final stages, the lane rate, discount and CFT
 * values, the calculated and minimum freight, a total, and a readiness status with remarks.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.BasicFreight.ChargeWeightBasis;
import com.dortavik.zoom.billing.enums.BillingReadinessStatus;
import com.dortavik.zoom.billing.enums.RoundingFactor;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class BasicFreightDTO {
  private Long cnBookId;

  private ChargeWeightBasis chargeWeightBasis;

  private BigDecimal actualWeight;

  private BigDecimal volume;

  private Integer boxes;

  private BigDecimal cft;

  private BigDecimal minimumWeightPerBox;

  private BigDecimal lightCft;

  private BigDecimal denseCft;

  private BigDecimal calculatedChargedWeight;

  private RoundingFactor roundingFactor;

  private BigDecimal roundedChargedWeight;

  private String contractObligation;

  private BigDecimal minimumChargedWeight;

  private BigDecimal finalChargedWeight;

  private String laneCode;

  private BigDecimal laneRate;

  private BigDecimal laneDiscount;

  private BigDecimal laneCft;

  private BigDecimal finalLaneRate;

  private BigDecimal calculatedBasicFreight;

  private BigDecimal minimumBasicFreight;

  /**
   * Only the no-args constructor leaves this at zero; the builder and the all-args constructor set
   * it from their own arguments instead.
   */
  private BigDecimal total = BigDecimal.ZERO;

  private BillingReadinessStatus readinessStatus;

  private String readinessRemarks;
}
