/*
 * Lists entity types and the default pair, PICKUP and DRS, for CE team actions.
 */
package com.dortavik.zoom.common.enums;

import com.google.common.collect.ImmutableList;

import java.util.List;

public enum EntityType {
  CONSIGNMENT, PICKUP, DEPOSIT_SLIP, VEHICLE, DRS;

  public static final List<EntityType> DEFAULT_ENTITY_TYPES_FOR_CE_TEAM_ACTION = ImmutableList.of(PICKUP, DRS);
  /**
   * Compares against constant names ignoring case; null gives false because equalsIgnoreCase
   * returns false for null.
   */
  public static boolean isStringValueOfEntityTypePickupOrDrs(String entityTypeStringValue){
    return ( PICKUP.name().equalsIgnoreCase(entityTypeStringValue) || DRS.name().equalsIgnoreCase(entityTypeStringValue) );
  }
}
