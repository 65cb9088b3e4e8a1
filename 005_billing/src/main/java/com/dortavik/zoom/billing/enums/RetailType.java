/*
 * Retail categories: normal, household, box and bike.
 */
package com.dortavik.zoom.billing.enums;

public enum RetailType {
  NORMAL,
  HOUSEHOLD,
  BOX,
  BIKE;
}
