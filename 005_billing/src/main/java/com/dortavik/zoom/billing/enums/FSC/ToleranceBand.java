/*
 * Whether a tolerance band applies to the fuel surcharge, each option with a display label.
 */
package com.dortavik.zoom.billing.enums.FSC;

public enum ToleranceBand {

  APPLICABLE("Applicable"), NOT_APPLICABLE("Not Applicable");

  private String str;

  ToleranceBand(String str) {
    this.str = str;
  }

  public String getStr() {
    return str;
  }
}
