/*
 * Holds a retail micro market's limits as the contract service sends them, with no logic of its
 * own.
 */
package com.dortavik.cms.dtos;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * The minimum charges and maximum discount of a retail micro market.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MicroMarketDTO {

  private String code;
  private BigDecimal minimumCft;
  private BigDecimal minimumFovDortavik;
  private BigDecimal minimumFovClient;
  private BigDecimal minimumFsc;
  private BigDecimal minimumProcessingCharge;
  /**
   * BigDecimal like the minimums, so amounts keep exact decimal values.
   */
  private BigDecimal maximumDiscount;
}
