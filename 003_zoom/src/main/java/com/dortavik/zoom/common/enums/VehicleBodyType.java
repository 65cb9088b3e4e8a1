/*
 * Tells whether a vehicle's body is open or closed.
 */
package com.dortavik.zoom.common.enums;

public enum VehicleBodyType {
  OPEN,
  CLOSED
}
