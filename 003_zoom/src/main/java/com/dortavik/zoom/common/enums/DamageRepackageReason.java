/*
 * Three repackaging reasons, each with a readable label returned by getValue, for example Leakage
 * for LEAKAGE.
 */
package com.dortavik.zoom.common.enums;

public enum DamageRepackageReason {
  LEAKAGE("Leakage"), PACKING_QUALITY_NOT_GOOD("Packing quality not good"), PACKAGE_NOT_TRANSIT_WORTHY(
      "Package not transit worthy");

  private String value;

  DamageRepackageReason(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
