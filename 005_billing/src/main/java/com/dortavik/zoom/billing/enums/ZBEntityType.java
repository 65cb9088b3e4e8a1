/*
 * Entity kinds for discounts, retail spot discounts and their conditions.
 */
package com.dortavik.zoom.billing.enums;

public enum ZBEntityType {
  DISCOUNT_CONDITION,
  DISCOUNT,
  RETAIL_SPOT_DISCOUNT,
  RETAIL_SPOT_DISCOUNT_CONDITION  ;
}
