/*
 * Defines trip tracking states and ordered lists of them. The two GPS lists hold the same six
 * states in different orders, so code reading them by position gets a different ranking, and
 * neither includes DELETED. The dispatch lists differ by whether the trip is dispatched from the
 * user's own location.
 */
package com.dortavik.zoom.common.enums;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

public enum TripTrackingStatus {
    NOT_STARTED, SCHEDULED_ARRIVAL, ARRIVED, SCHEDULED_DEPARTURE, DISPATCHED, CLOSED, DELETED;

    public static  List<TripTrackingStatus> STATUSES_IN_ORDER_FOR_GPS_IN_TIME =
        ImmutableList.of(SCHEDULED_ARRIVAL, ARRIVED, CLOSED,  SCHEDULED_DEPARTURE, DISPATCHED,NOT_STARTED);

    public static  List<TripTrackingStatus> STATUSES_IN_ORDER_FOR_GPS_OUT_TIME =
        ImmutableList.of(DISPATCHED,SCHEDULED_DEPARTURE,ARRIVED,SCHEDULED_ARRIVAL,CLOSED,NOT_STARTED);

  /**
   * Dispatch from another location also accepts NOT_STARTED and SCHEDULED_ARRIVAL; from the user's
   * own location, only SCHEDULED_DEPARTURE qualifies.
   */
  public static  List<TripTrackingStatus> STATUSES_FOR_TRIP_DISPATCH_FROM_LOCATION_DIFFERENT_THAN_USER =
      ImmutableList.of( NOT_STARTED, SCHEDULED_ARRIVAL, SCHEDULED_DEPARTURE);

  public static  List<TripTrackingStatus> STATUSES_FOR_TRIP_DISPATCH_FROM_USER_LOCATION =
      ImmutableList.of(SCHEDULED_DEPARTURE);

  public static final List<TripTrackingStatus> TRIP_REACHED_STATUSES = ImmutableList.of(ARRIVED,
      CLOSED, DISPATCHED, SCHEDULED_DEPARTURE);

  /**
   * Builds a new fixed-size Arrays.asList on each call, so elements can be set, but add or remove
   * throws UnsupportedOperationException.
   */
  public static List<TripTrackingStatus> getTripTrackingStatusesBeforeClosure() {
    return Arrays.asList(NOT_STARTED, SCHEDULED_ARRIVAL, ARRIVED);
  }
}
