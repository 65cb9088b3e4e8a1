/*
 * Sources that can grant a retail discount, each carrying a readable description and a numeric
 * preference rank.
 */
package com.dortavik.zoom.billing.enums.Discount.retailspot;

public enum RetailDiscountType {

  AUTO("System Managed",1) ,BDE("BDE User",2), OU("OU Head",3),ZONE("Zonal Manager",4),HO("Head Office",5);

  private final String description;
  /**
   * Ranks run 1 to 5 in declaration order, so AUTO has 1 and HO has 5, and a larger number always
   * means a later constant.
   */
  private final Integer preference;

  public String getDescription() {
    return description;
  }

  public Integer getPreference() {
    return preference;
  }

  RetailDiscountType(String description, Integer preference) {
    this.description = description;
    this.preference = preference;
  }
}
