/*
 * Lists device types, with EXPRESS_APP as an alias for RETAIL_APP.
 */
package com.dortavik.zoom.common.enums;

public enum DeviceType {
  CAPTAIN_APP,
  SCAN_APP,
  ZOOM_OPS,
  ZOOM_CLIENT,
  ZOOM_BP,
  CLIENT_PORTAL,
  RETAIL_APP;

  public static DeviceType EXPRESS_APP = RETAIL_APP;

  /**
   * Matches constant names ignoring case; null, unknown text and the alias text EXPRESS_APP all
   * give null.
   */
  public static DeviceType getEnum(String enumText) {
    if (enumText != null) {
      for ( DeviceType deviceType : DeviceType.values()) {
        if ( enumText.equalsIgnoreCase(deviceType.toString()))
          return deviceType;
      }
    }
    return null;
  }
}
