/*
 * Enumerates which activity the green tax basis counts (pickup, delivery or both), with getStr
 * returning each constant's display label.
 */
package com.dortavik.zoom.billing.enums.GreenTax;

public enum PickupDeliveryActivityBasis {

  ONLY_PICKUP("Only Pickup"),

  ONLY_DELIVERY("Only delivery"),

  PICKUP_AND_DELIVERY("Pickup and Delivery");

  private String label;

  PickupDeliveryActivityBasis(String label) {
    this.label = label;
  }

  public String getStr() {
    return this.label;
  }
}
