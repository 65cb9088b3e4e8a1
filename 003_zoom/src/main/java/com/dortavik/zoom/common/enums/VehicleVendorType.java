/*
 * Lists the three vendor kinds a vehicle can come from.
 */
package com.dortavik.zoom.common.enums;

public enum VehicleVendorType {
  NATIONAL,
  BP,
  DORTAVIK_MARKET
}
