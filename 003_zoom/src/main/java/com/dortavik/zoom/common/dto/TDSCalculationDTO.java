/*
 * Carries the figures of a TDS calculation for an organization: the base amount, the percentage,
 * the TDS amount and totals before and after TDS.
 */
package com.dortavik.zoom.common.dto;

import java.beans.ConstructorProperties;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Builder generates its build method through this all-args constructor, so the names must match
 * the field order.
 */
@AllArgsConstructor (onConstructor = @__(@ConstructorProperties(
    { "organizationId",
      "amount",
      "tdsPercentage",
      "tdsAmount",
      "tdsRoundOffAmount",
      "preTdsTotalAmount",
      "preTdsRoundOffTotalAmount",
      "postTdsTotalAmount",
      "postTdsRoundOffTotalAmount" })))
@NoArgsConstructor
@ToString
@Getter
@Setter
@Builder
public class TDSCalculationDTO {
  private Long organizationId;
  private BigDecimal amount;
  private BigDecimal tdsPercentage;
  // Whole-number Long fields pair with BigDecimal round-off fields: tdsAmount with
  // tdsRoundOffAmount, and each pre-TDS and post-TDS total with its round-off total.
  private Long tdsAmount;
  private BigDecimal tdsRoundOffAmount;
  private Long preTdsTotalAmount;
  private BigDecimal preTdsRoundOffTotalAmount;
  private Long postTdsTotalAmount;
  private BigDecimal postTdsRoundOffTotalAmount;
}
