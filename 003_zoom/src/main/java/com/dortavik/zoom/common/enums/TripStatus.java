/*
 * Defines the trip lifecycle states and fixed immutable groups of them that callers use for
 * membership checks.
 */
package com.dortavik.zoom.common.enums;

import com.google.common.collect.ImmutableList;

import java.util.List;

public enum TripStatus {

  NEW,
  PLANNED,
  LOADED,
  ENROUTE,
  ARRIVED,
  END,
  DELETED,EWB_TRANSFER_IN_PROGRESS;

  /**
   * Unlike ONGOING_OPEN_TRIP_STATUSES, this group includes NEW, so a trip not yet planned still
   * counts as open.
   */
  public static final List<TripStatus> OPEN_TRIP_STATUSES =
      ImmutableList.of(NEW, PLANNED, LOADED, ENROUTE);

  public static final List<TripStatus> END_LOCATION_TRIP_STATUSES =
      ImmutableList.of(ARRIVED, END);

  public static final List<TripStatus> ONGOING_OPEN_TRIP_STATUSES =
      ImmutableList.of(PLANNED, LOADED, ENROUTE);

}
