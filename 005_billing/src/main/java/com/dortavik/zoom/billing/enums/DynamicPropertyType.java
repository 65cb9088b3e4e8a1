/*
 * Names runtime-adjustable properties, such as feature flags and retail discount and invoice-value
 * limits, each flagged as global or not.
 */
package com.dortavik.zoom.billing.enums;

public enum DynamicPropertyType {

  MICROMARKET_RATE_LIMITS_V2_ENABLED(true),
  HARD_RE_TAG_ENABLED(true),
  ROUNDING_OFF_VAS_ENABLED(true),
  RCS_MIN_CUSTOMER_INVOICE_VALUE(true),
  RCS_MAX_CUSTOMER_INVOICE_VALUE(true),
  RETAIL_DISCOUNT_MAX_FLAT(true),
  RETAIL_DISCOUNT_MAX_PERCENTAGE(true);

  /**
   * Every constant passes true, so isGlobal returns true for all seven.
   */
  private boolean isGlobal;

  DynamicPropertyType(boolean isGlobal) {
    this.isGlobal = isGlobal;
  }

  public boolean isGlobal() {
    return this.isGlobal;
  }
}
