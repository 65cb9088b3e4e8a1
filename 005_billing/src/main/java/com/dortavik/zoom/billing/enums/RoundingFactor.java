/*
 * Rounding steps of 1, 5 or 10, or none, offered as choices with display labels.
 */
package com.dortavik.zoom.billing.enums;

public enum RoundingFactor {
  ROUND_UPTO_1("Round Upto 1"),
  ROUND_UPTO_5("Round Upto 5"),
  ROUND_UPTO_10("Round upto 10"),
  NOT_APPLICABLE("Not Applicable");

  private String label;

  RoundingFactor(String label) {
    this.label = label;
  }

  public String getStr() {
    return this.label;
  }
}
