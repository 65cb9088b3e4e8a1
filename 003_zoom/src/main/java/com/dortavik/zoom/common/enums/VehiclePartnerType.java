/*
 * Lists the three partner kinds a vehicle can belong to.
 */
package com.dortavik.zoom.common.enums;

public enum VehiclePartnerType {
  BP,
  VENDOR,
  DORTAVIK
}
