/*
 * Lists run sheet statuses and builds the status sets for loading, unloading and open checks.
 */
package com.dortavik.zoom.common.enums;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Set;

public enum DeliveryRunSheetStatus {
  CREATED,
  REQUESTED,
  REQUEST_ACCEPTED,
  OUT_FOR_DELIVERY,
  COMPLETE,
  CLOSED;

  public static Set<DeliveryRunSheetStatus> OPEN_BEFORE_OFD_STATUSES = ImmutableSet.of(CREATED);

  /**
   * Each call returns a new mutable HashSet, so a caller may change it without affecting later
   * calls; openAllowedStatuses instead returns an immutable set that rejects changes.
   */
  public static Set<DeliveryRunSheetStatus> loadingAllowedStatuses() {
    return Sets.newHashSet(CREATED, REQUESTED, REQUEST_ACCEPTED);
  }

  public static Set<DeliveryRunSheetStatus> unloadingAllowedStatuses() {
    return Sets.newHashSet(OUT_FOR_DELIVERY, COMPLETE);
  }

  public static Set<DeliveryRunSheetStatus> openAllowedStatuses() {
    return ImmutableSet.of(OUT_FOR_DELIVERY, CREATED);
  }
}
