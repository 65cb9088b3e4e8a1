/*
 * Says whether a vehicle is self-owned or taken from the market.
 */
package com.dortavik.zoom.common.enums;

public enum VehicleOwnerType {
  SELF,
  MARKET,
}
