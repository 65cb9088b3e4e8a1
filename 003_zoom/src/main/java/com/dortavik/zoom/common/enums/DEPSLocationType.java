/*
 * Fixed set of three DEPS location types with no attached data.
 */
package com.dortavik.zoom.common.enums;

public enum DEPSLocationType {
  INBOUND,
  OUTBOUND,
  LAST_SCAN
}
