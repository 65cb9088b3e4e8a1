/*
 * Picks whether a date range is matched against consignment booking date or delivery date; getStr
 * returns the label.
 */
package com.dortavik.zoom.billing.enums;

public enum DateRangeBasis {
  CN_BOOKING_DATE("Consignment Booking Date"),
  CN_DELIVERY_DATE("Consignment Delivery Date");

  private String label;

  DateRangeBasis(String label) {
    this.label = label;
  }

  public String getStr() {
    return this.label;
  }
}
