/*
 * Entity kinds, each carrying three fixed flags for which value-added charges apply, read through
 * plain getters.
 */
package com.dortavik.zoom.common.enums.vas;

public enum EntityType {
  /**
   * The flags are passed in the order union, material handling, dedicated vehicle. TRIP is the
   * only kind with dedicated vehicle off, and that is the only flag where it differs from PRS and
   * DRS.
   */
  PRS(true, true, true), TRIP(true, true, false), DRS(true, true, true);

  private final boolean isUnionApplicable;
  private final boolean isMaterialHandlingApplicable;
  private final boolean isDedicatedVehicleApplicable;

  EntityType(
      boolean isUnionApplicable, boolean isMaterialHandlingApplicable,
      boolean isDedicatedVehicleApplicable) {
    this.isUnionApplicable = isUnionApplicable;
    this.isMaterialHandlingApplicable = isMaterialHandlingApplicable;
    this.isDedicatedVehicleApplicable = isDedicatedVehicleApplicable;
  }

  public boolean isUnionApplicable() {
    return isUnionApplicable;
  }

  public boolean isMaterialHandlingApplicable() {
    return isMaterialHandlingApplicable;
  }

  public boolean isDedicatedVehicleApplicable() {
    return isDedicatedVehicleApplicable;
  }


}
