/*
 * Two-state flag saying whether something is available or blocked.
 */
package com.dortavik.zoom.common.enums;

public enum AvailabilityStatus {
  AVAILABLE,
  BLOCKED
}
