/*
 * Whether one base diesel rate covers all routes or the rate differs by route, each with a display
 * label.
 */
package com.dortavik.zoom.billing.enums.FSC;

public enum BaseDieselRateType {

  SAME("Same for all routes"),
  DIFFERENT("Different for all routes");


  private String str;

  BaseDieselRateType(String str) {
    this.str = str;
  }

  public String getStr() {
    return str;
  }
}
