/*
 * Whether a tolerance is given in rupees or as a percentage, each with a label.
 */
package com.dortavik.zoom.billing.enums.FSC;

public enum ToleranceType {

  RUPEE("Rupee"),
  PERCENTAGE("Percentage");


  private String str;

  ToleranceType(String str) {
    this.str = str;
  }

  public String getStr() {
    return str;
  }
}
