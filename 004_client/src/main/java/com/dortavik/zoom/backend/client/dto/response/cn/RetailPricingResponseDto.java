/*
 * A pricing response in which each charge carries its own min, max and actual triple, and Lombok's
 * equals compares every field, including those triples.
 */
package com.dortavik.zoom.backend.client.dto.response.cn;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class RetailPricingResponseDto {
  private String zoomMicroMarketCode;

  private MinMaxActualDto cft;

  private MinMaxActualDto ratePerKg;

  private MinMaxActualDto fovPercent;

  private MinMaxActualDto fuelSurchargePercent;

  private MinMaxActualDto bdSurcharge;

  private MinMaxActualDto wayBillCharge;

  private String zoomConsignorCode;

  private String zoomRpCode;

  /**
   * Boxed, so an absent value stays null, distinct from false.
   */
  private Boolean exemptFromDimensionRoundUp;
}
