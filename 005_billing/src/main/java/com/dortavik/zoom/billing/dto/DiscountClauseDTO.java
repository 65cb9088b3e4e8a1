/*
 * Describes one discount condition: a feature code, a name, an operator and params typed as
 * Object, which callers must cast before use.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.Discount.DiscountConditionOperator;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DiscountClauseDTO {

  private String featureCode;
  private String name;
  private DiscountConditionOperator operator;
  private Object params;
  private String customLaneParamsId;

}
