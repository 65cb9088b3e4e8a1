/*
 * Gives a vehicle's availability as available, blocked or soft-blocked.
 */
package com.dortavik.zoom.common.enums;

public enum VehicleAvailabilityStatus {
  AVAILABLE,
  BLOCKED,
  SOFT_BLOCKED;
}
