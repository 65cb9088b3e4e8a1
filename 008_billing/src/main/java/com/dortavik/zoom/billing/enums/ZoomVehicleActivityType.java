/*
 * Fixed set of four vehicle activity kinds used within the billing package.
 */
package com.dortavik.zoom.billing.enums;

public enum ZoomVehicleActivityType {
  PRS,
  DRS,
  TRIP,
  CUSTOM;
}
