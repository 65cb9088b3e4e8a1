/*
 * Root-cause reasons for an outbound DEPS case, each paired with a descriptive text returned by
 * getValue; toString still yields the constant name, not that text.
 */
package com.dortavik.zoom.common.enums;

public enum OutboundDEPSReason {
  POOR_PACKING("Poor Packing material used by customer"),
  MOVEMENT_IN_VEHICLE("Movement in the Vehicle"),
  INCREASED_HANDLING("Increased number of handling"),
  INCORRECT_HANDLING("Incorrect handling"),
  INCORRECT_STACKING("Incorrect Stacking"),
  STACKING_HEIGHT("Stacking Height"),
  RISKY_MATERIAL("Risky Material"),
  VEHICLE_DEFECT("Vehicle Defect");

  private String value;

  OutboundDEPSReason(String text) {
    this.value = text;
  }

  public String getValue() {
    return value;
  }
}
