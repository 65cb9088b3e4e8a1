/*
 * Declares five fixed constants; their ordinals follow the declaration order.
 */
package com.dortavik.zoom.billing.enums;

public enum StaleCategory {
  DELIVERED,
  CREDIT_NOTE_OR_COF_ISSUED,
  JUNK,
  SHIPMENT_LOST,
  RTO,
}
