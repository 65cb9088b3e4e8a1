/*
 * Methods for picking the diesel rate used in billing: set days, the consignment booking date, or
 * an average over the current or the last billing period, each with a display label.
 */
package com.dortavik.zoom.billing.enums.FSC;

public enum BillingDieselRateCalculationType {
  SPECIFIC_DAYS("Specific Days"),
  CONSIGNMENT_BOOKING_DATE("Date of Consignment Booking"),
  AVERAGE_OF_DAYS("Average of days within Billing Period"),
  AVERAGE_OF_DAYS_LAST("Average of days within Last Billing Period");


  private String str;

  BillingDieselRateCalculationType(String str) {
    this.str = str;
  }

  public String getStr() {
    return str;
  }
}
