/*
 * Defines three consignment kinds, each carrying a display label; only NORMAL's label differs from
 * its constant name.
 */
package com.dortavik.zoom.error.correction.common.enums;

public enum ConsignmentType {
  BF("BF"), RETAIL("RETAIL"), NORMAL("NORMAL/CORPORATE");

  private String displayName;

  public String getDisplayName() {
    return displayName;
  }

  ConsignmentType(String displayName) {
    this.displayName = displayName;
  }
}
