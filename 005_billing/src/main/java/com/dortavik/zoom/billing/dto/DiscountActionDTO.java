/*
 * Describes one discount action by feature code, name, type and untyped params; @Data adds
 * accessors, equals, hashCode and toString.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.Discount.DiscountActionType;

import lombok.Data;

@Data
public class DiscountActionDTO {

  private String featureCode;
  private String name;
  private DiscountActionType type;
  private Object params;
  private String customLaneActionId;
  private Boolean calculateSeparately = Boolean.TRUE;
  private Boolean setLimits = Boolean.FALSE;

}
