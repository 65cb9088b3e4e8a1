/*
 * Whether fragility is treated the same for all items or differs by item, each option with a
 * display label.
 */
package com.dortavik.zoom.billing.enums.FOV;

public enum FragilityValue {
  SAME_FOR_ALL_ITEMS("Same For all items"), DIFFERENT_FOR_FRAGILE("Different for different items");

  private String str;

  FragilityValue(String str) {
    this.str = str;
  }

  public String getStr() {
    return str;
  }
}
