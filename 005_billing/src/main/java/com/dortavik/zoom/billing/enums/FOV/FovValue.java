/*
 * Two FOV options, each holding a readable label that getStr returns unchanged.
 */
package com.dortavik.zoom.billing.enums.FOV;

public enum FovValue {

  SAME_FOR_ALL_ITEMS("Same For all items"),

  DIFFERENT_FOR_FRAGILE("Different for different items");

  private String label;

  FovValue(String label) {
    this.label = label;
  }

  public String getStr() {
    return this.label;
  }

}
