/*
 * Mutable holder for one discount action: its feature code, action type, parameter text and a
 * custom parameters id.
 */
package com.dortavik.zoom.billing.dto.retailspotdiscount;

import com.dortavik.zoom.billing.enums.Discount.DiscountActionType;
import com.dortavik.zoom.billing.enums.DiscountActionFeatureCode;
import lombok.Data;

@Data
public class RetailSpotActionDto {

  private DiscountActionFeatureCode actionFeatureCode;
  /**
   * Defaults to false rather than null.
   */
  private Boolean calculateSeparately = Boolean.FALSE;
  private DiscountActionType type;
  private String params;
  private String customActionParamsId;
}
