/*
 * Mutable holder for one discount condition: the feature it tests, the comparison operator,
 * parameter text and a custom clause id.
 */
package com.dortavik.zoom.billing.dto.retailspotdiscount;

import com.dortavik.zoom.billing.enums.Discount.DiscountConditionOperator;
import com.dortavik.zoom.billing.enums.DiscountConditionFeatureCode;
import lombok.Data;

@Data
public class RetailSpotClauseDto {

  private DiscountConditionFeatureCode conditionFeatureCode;
  private DiscountConditionOperator operator;
  private String params;
  private String customClauseId;

}
