/*
 * Holds a vehicle's review state, and ACTIVE_VEHICLES is an immutable list of every state except
 * REJECTED.
 */
package com.dortavik.zoom.common.enums;

import com.google.common.collect.ImmutableList;

import java.util.List;

public enum VehicleStatus {
  CREATED,
  REJECTED,
  APPROVED;

  public static final List<VehicleStatus> ACTIVE_VEHICLES =
      ImmutableList.of(VehicleStatus.CREATED, VehicleStatus.APPROVED);
}
