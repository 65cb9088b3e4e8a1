package com.dortavik.zoom.common.enums;

/**
 * Types of vendors who manage a call center.
 *
 */
public enum CRMCallVendor {
  /**
   * Only two vendors exist, and valueOf on any other text throws IllegalArgumentException.
   */
  AIRTEL,
  VODAFONE
}
