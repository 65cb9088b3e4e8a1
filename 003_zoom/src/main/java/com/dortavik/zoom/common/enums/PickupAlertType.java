/*
 * Alerts raised for pickups, each with a display text returned by getDisplayName.
 */
package com.dortavik.zoom.common.enums;

public enum PickupAlertType {
  PICKUP_DELAYED("Pickup delayed"),
  PICKUP_UNASSIGNED("Pickup unsassigned");

  private String displayName;

  PickupAlertType(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }
}
