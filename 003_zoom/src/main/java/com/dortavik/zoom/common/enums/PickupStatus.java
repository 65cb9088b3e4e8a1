/*
 * Defines the pickup lifecycle states and groups them into fixed Guava ImmutableList sets that
 * callers test membership against for activity, closure, cancellation, creation and data clean-up.
 * A new constant belongs to no group until it is listed in one. The lists throw on add or remove
 * at runtime.
 */
package com.dortavik.zoom.common.enums;

import com.google.common.collect.ImmutableList;

import java.util.List;

public enum PickupStatus {
  DRAFTED,
  APPROVAL_PENDING,
  CREATED,
  ACCEPTED,
  INCOMPLETE,
  COMPLETE,
  DECLINED,
  DELETED,
  REACHED_AT_CLIENT_WAREHOUSE,
  MISSED,
  CLIENT_REFUSED,
  UNSUCCESSFUL,
  DELETED_BY_BP,
  CLOSED, FOR_DROP_CN, UNASSIGNED, YET_TO_REACH, IN_PROGRESS, FAILURE,EWB_TRANSFER_IN_PROGRESS;

  /**
   * Holds exactly the same two members as ACTIVE_STATUSES_FOR_BP, so changing one without the
   * other makes the two checks disagree.
   */
  public static final List<PickupStatus> ACTIVE_PICKUP_STATUSES =
      ImmutableList.of(CREATED, REACHED_AT_CLIENT_WAREHOUSE);

  public static final List<PickupStatus> CLOSED_PICKUP_STATUSES =
      ImmutableList.of(COMPLETE, DELETED_BY_BP, DELETED, UNSUCCESSFUL);

  public static final List<PickupStatus> STATUSES_FOR_PICK_UP_CANCELLATION =
      ImmutableList.of(APPROVAL_PENDING, CREATED, REACHED_AT_CLIENT_WAREHOUSE, FAILURE, DRAFTED);

  public static List<PickupStatus> PICKUP_STATUSES_AT_CREATION =
      ImmutableList.of(CREATED, APPROVAL_PENDING);

  public static final List<PickupStatus> ACTIVE_STATUSES_FOR_BP =
      ImmutableList.of(CREATED, REACHED_AT_CLIENT_WAREHOUSE);

  /**
   * Broader than ACTIVE_PICKUP_STATUSES: IN_PROGRESS and INCOMPLETE also count as in progress
   * here.
   */
  public static final List<PickupStatus> IN_PROGRESS_PICKUP_STATUSES =
      ImmutableList.of(CREATED, REACHED_AT_CLIENT_WAREHOUSE, IN_PROGRESS, INCOMPLETE);

  public static final List<PickupStatus> DATA_CLEAN_UP_PICKUP_STATUSES =
          ImmutableList.of(DRAFTED, FAILURE, CREATED, REACHED_AT_CLIENT_WAREHOUSE);

}
