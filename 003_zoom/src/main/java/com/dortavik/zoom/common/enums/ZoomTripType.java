/*
 * Lists the trip kinds and converts them to and from task entity types, name strings and route
 * types. getEntity folds the trip-group members into TRIP. getTaskEntity and fromTaskEntity map
 * PRS and DRS one to one and send every other value to TRIP, so NATIONAL comes back from a round
 * trip as TRIP. The public lists name fixed subsets for disruption handling, route editing and
 * tracking-alert filtering.
 */
package com.dortavik.zoom.common.enums;

import com.google.common.collect.ImmutableList;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public enum ZoomTripType {

  BP,
  FEEDER,
  LINEHAUL,
  DRS,
  PRS,
  PICKUP,
  NATIONAL,
  REGIONAL,
  CLUSTER,
  SHUTTLE,
  TRIP,
  DHO,
  BF;

  /**
   * These are the members that getEntity collapses into TRIP; TRIP is included so that it maps to
   * itself.
   */
  private static final List<ZoomTripType> TRIP_TYPES =
      Arrays.asList(
          ZoomTripType.TRIP,
          ZoomTripType.NATIONAL,
          ZoomTripType.REGIONAL,
          ZoomTripType.SHUTTLE,
          ZoomTripType.CLUSTER);

  public static final List<ZoomTripType> IN_TRANSIT_SERVICE_DISRUPTION_RELATED_TRIP_TYPES =
      ImmutableList.of(NATIONAL, REGIONAL, SHUTTLE);

  public static final List<ZoomTripType> TRIP_TYPES_ALLOWED_FOR_ROUTE_EDIT =
      ImmutableList.of(NATIONAL);

  public static final List<ZoomTripType> DISCARDED_TRIP_TYPES_FOR_VEHICLE_TRACKING_ALERTS =
      ImmutableList.of(BF);

  public static ZoomTripType getEntity(ZoomTripType zoomTripType) {
    // For example, REGIONAL gives TRIP and FEEDER gives FEEDER; null is not in the list, so it
    // comes back as null.
    return (TRIP_TYPES.contains(zoomTripType)) ? ZoomTripType.TRIP : zoomTripType;
  }

  public static TaskEntityType getTaskEntity(ZoomTripType zoomTripType) {
    if (zoomTripType == null) {
      return null;
    }
    // Every other type, such as LINEHAUL or BF, becomes TaskEntityType.TRIP.
    switch (zoomTripType) {
      case PRS:
        return TaskEntityType.PRS;
      case DRS:
        return TaskEntityType.DRS;
      default:
        return TaskEntityType.TRIP;
    }
  }

  public static ZoomTripType fromTaskEntity(TaskEntityType taskEntityType) {
    if (taskEntityType == null) {
      return null;
    }
    switch (taskEntityType) {
      case PRS:
        return ZoomTripType.PRS;
      case DRS:
        return ZoomTripType.DRS;
      default:
        return ZoomTripType.TRIP;
    }
  }

  public static Set<ZoomTripType> fromSetString(Set<String> zoomTripTypes) {
    if (zoomTripTypes == null) return Collections.emptySet();
    // valueOf is case-sensitive and throws on an unknown or null name, and duplicate names
    // collapse into one entry in the set.
    return zoomTripTypes.stream().map(ZoomTripType::valueOf).collect(Collectors.toSet());
  }

  public static Set<String> toSetString(Set<ZoomTripType> zoomTripTypes) {
    if (zoomTripTypes == null) return Collections.emptySet();
    return zoomTripTypes.stream().map(ZoomTripType::name).collect(Collectors.toSet());
  }

  public static ZoomTripType fromRouteType(RouteType routeType) {
    // A null routeType throws at the switch, and any constant without a case here falls through to
    // return null.
    switch (routeType) {
      case NATIONAL:
        return NATIONAL;
      case REGIONAL:
        return REGIONAL;
      case CLUSTER:
        return CLUSTER;
      case SHUTTLE:
        return SHUTTLE;
      case BF:
        return BF;
    }
    return null;
  }
}
