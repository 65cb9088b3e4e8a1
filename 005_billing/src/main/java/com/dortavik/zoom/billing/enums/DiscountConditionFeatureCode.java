/*
 * Codes for the measures a discount condition can test, in flat and batch forms.
 */
package com.dortavik.zoom.billing.enums;

public enum DiscountConditionFeatureCode {
  FLAT_TOTAL_FREIGHT,
  FLAT_BASIC_FREIGHT_AMOUNT,
  FLAT_VOLUMETRIC_WEIGHT,
  FLAT_ACTUAL_WEIGHT,
  FLAT_CHARGED_WEIGHT,
  FLAT_LANES,
  BATCH_REVENUE,
  BATCH_CHARGED_WEIGHT;
}
