/*
 * Enumerates three diesel rate sources for FSC, each bound at construction to a display label that
 * getStr returns.
 */
package com.dortavik.zoom.billing.enums.FSC;

public enum DieselRateSource {

  IOCL("IOCL"),

  MY_PETROL_PRICE("My Petrol Price"),

  IOCL_IF_NOT_MY_PETROL_PRICE("IOCL if not My Petrol Price");

  private String label;

  DieselRateSource(String label) {
    this.label = label;
  }

  public String getStr() {
    return this.label;
  }

}
