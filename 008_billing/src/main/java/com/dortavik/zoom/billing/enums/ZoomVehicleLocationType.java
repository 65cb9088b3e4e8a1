/*
 * Two-valued kind telling which type of site a vehicle location is.
 */
package com.dortavik.zoom.billing.enums;

public enum ZoomVehicleLocationType {
  DORTAVIK_LOCATION,
  CLIENT_LOCATION
}
