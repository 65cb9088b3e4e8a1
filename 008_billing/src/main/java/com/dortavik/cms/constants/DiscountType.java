package com.dortavik.cms.constants;

/**
 * How a discount value is read: an absolute amount or a percentage.
 */
public enum DiscountType {
  ABSOLUTE, PERCENTAGE
}
