/*
 * Codes naming what a discount action applies to.
 */
package com.dortavik.zoom.billing.enums;

public enum DiscountActionFeatureCode {
  TOTAL_FREIGHT_AMOUNT,
  BASIC_FREIGHT_AMOUNT,
  CUSTOM_LANE;
}
