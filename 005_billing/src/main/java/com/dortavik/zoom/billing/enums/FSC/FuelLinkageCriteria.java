/*
 * How a fuel-linked value is rounded, up or down, or kept as actual, each with a display label.
 */
package com.dortavik.zoom.billing.enums.FSC;

public enum FuelLinkageCriteria {

  ROUND_UP("Round Up"), ROUND_DOWN("Round Down"), ACTUAL("Actual");


  private String str;

  FuelLinkageCriteria(String str) {
    this.str = str;
  }

  public String getStr() {
    return str;
  }
}
