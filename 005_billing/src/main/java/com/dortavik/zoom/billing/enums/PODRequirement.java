/*
 * Forms of proof of delivery required, or none, each labelled for display through getStr.
 */
package com.dortavik.zoom.billing.enums;

public enum PODRequirement {
  SCANNED_COPY("Scanned Copy"),
  SCANNED_COPY_CD("Scanned Copy CD"),
  HARD_COPY("Hard Copy"),
  NOT_REQUIRED("Not Required");

  private String label;

  PODRequirement(String label) {
    this.label = label;
  }

  public String getStr() {
    return this.label;
  }
}
