package com.dortavik.zoom.common.enums;

/**
 * Indicates movement direction of consignment.
 */
public enum ConsignmentMovement {
  /**
   * The constants hold no fields, and valueOf is case-sensitive, so "trip" throws while "TRIP"
   * resolves.
   */
  PICKUP,
  FEEDER,
  LINEHAUL,
  DELIVERY,
  UNDELIVERED,
  REATTEMPT,
  NATIONAL,
  REGIONAL,
  CLUSTER,
  SHUTTLE,
  TRIP
}
