/*
 * Chooses actual or charged weight, each with a display label from getStr.
 */
package com.dortavik.zoom.billing.enums;

public enum WeightType {
  ACTUAL("Actual"),
  CHARGED("Charged");

  private String label;

  public String getStr() {
    return this.label;
  }

  WeightType(String label) {
    this.label = label;
  }
}
