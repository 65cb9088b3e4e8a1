/*
 * Whether the base diesel rate is entered by hand or derived automatically, each with a display
 * label.
 */
package com.dortavik.zoom.billing.enums.FSC;

public enum BaseDieselRateDerivation {

  MANUAL("Manual"),
  AUTOMATED("Automated");


  private String str;

  BaseDieselRateDerivation(String str) {
    this.str = str;
  }

  public String getStr() {
    return str;
  }
}
