/*
 * The two values a payload's locationType can take; like every field, it stays null until set.
 */
package com.dortavik.zoom.billing.enums;

public enum UWMLocationType {
  DORTAVIK_LOCATION,
  CLIENT_LOCATION;
}
