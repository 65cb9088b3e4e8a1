/*
 * Scopes a holiday can cover, from a single OU up to a country, each with a display label.
 */
package com.dortavik.zoom.common.enums;

public enum HolidayLocationType {
  OU("OU"),
  CLUSTER("Cluster"),
  STATE("State"),
  COUNTRY("Country");

  private final String displayName;

  HolidayLocationType(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return this.displayName;
  }
}
