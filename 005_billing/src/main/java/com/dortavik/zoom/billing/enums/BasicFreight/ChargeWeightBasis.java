/*
 * Lists the weight bases a basic freight charge can be worked out on, each with a display label
 * from getStr.
 */
package com.dortavik.zoom.billing.enums.BasicFreight;

public enum ChargeWeightBasis {
  ACTUAL("Actual"),
  VOLUMETRIC("Volumetric"),
  BOX("Box"),
  BIKE("Bike");


  private String str;

  ChargeWeightBasis(String str) {
    this.str = str;
  }

  public String getStr() {
    return str;
  }
}
