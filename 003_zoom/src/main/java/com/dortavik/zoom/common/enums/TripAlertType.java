/*
 * Alert types for trips, each with a readable name returned by getDisplayName.
 */
package com.dortavik.zoom.common.enums;

public enum TripAlertType {
  VEHICLE_DELAYED("Vehicle delayed");

  private String displayName;

  TripAlertType(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }
}
