/*
 * Lists every consignment status with the label shown for it, groups statuses into fixed lists
 * used for membership checks, and gives the statuses allowed to follow each one. The groups are
 * Guava immutable collections built once when the enum loads, so callers cannot change them.
 * getValidNewStatusList encodes the transitions from each status.
 */
package com.dortavik.zoom.common.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public enum ConsignmentStatus {
  PRE_BOOKED("PRE BOOKED"),
  DRAFTED("BOOKED"),
  CREATED("PICKUP IN PROGRESS"),
  INTRANSIT_TO_OU("IN TRANSIT"),
  LOADED("LOADED"),
  RECEIVED_AT_OU("RECEIVED"),
  READY_FOR_DF("READY FOR DF"),
  DELIVERY_PLANNED("DELIVERY PLANNED"),
  DELIVERY_LOADED("DELIVERY LOADED"),
  OUT_FOR_DELIVERY("OUT FOR DELIVERY"),
  /**
   * Shares the label DELIVERED with the DELIVERED constant, so a display name cannot tell these
   * two apart; compare constants, not labels.
   */
  DELIVERED_POD_PENDING("DELIVERED"),
  UNDELIVERED("UNDELIVERED"),
  DELIVERED("DELIVERED"),
  DELETED("DELETED"),
  /**
   * DAMAGE through WRONG_SCAN must keep the same names as the DEPSType constants, because
   * DEPSType.getCnStatus maps between them with valueOf on the name.
   */
  DAMAGE("DAMAGE"),
  PILFERAGE("PILFERAGE"),
  SHORTAGE("SHORTAGE"),
  EXCESS("EXCESS"),
  WRONG_SCAN("WRONG SCAN"),
  CONFIRMED_SHORTAGE("CONFIRMED SHORTAGE"),
  CONFIRMED_EXCESS("CONFIRMED EXCESS"),
  WRONG_SCAN_CONFIRMED("WRONG SCAN CONFIRMED"),
  RTO("RTO"),
  STOCK_CHECK_DONE("STOCK CHECK DONE"),
  REACHED_AT_CLIENT_LOCATION("REACHED AT CLIENT LOCATION");

  public static final List<ConsignmentStatus> ACTIVE_CONSIGNMENT_STATUSES =
      ImmutableList.of(
          CREATED,
          INTRANSIT_TO_OU,
          LOADED,
          RECEIVED_AT_OU,
          DELIVERY_PLANNED,
          DELIVERY_LOADED,
          OUT_FOR_DELIVERY,
          DELIVERED_POD_PENDING,
          UNDELIVERED);

  public static final List<ConsignmentStatus> ALLOWED_STATUSES_FOR_DRS_BLOCKING =
      ImmutableList.of(
          DELIVERY_PLANNED, OUT_FOR_DELIVERY, DELIVERY_LOADED, DELIVERED_POD_PENDING);

  public static final List<ConsignmentStatus> ALLOWED_DELIVERED_STATUSES =
      ImmutableList.of(DELIVERED_POD_PENDING, DELIVERED);

  public static final List<ConsignmentStatus> REACHED_STATUSES =
      ImmutableList.of(
          RECEIVED_AT_OU,
          DELIVERY_PLANNED,
          DELIVERY_LOADED,
          OUT_FOR_DELIVERY,
          DELIVERED_POD_PENDING,
          UNDELIVERED,
          DELIVERED);
  /**
   * Typed as ImmutableList rather than List; it holds the same statuses as REACHED_STATUSES except
   * RECEIVED_AT_OU.
   */
  public static final ImmutableList<ConsignmentStatus> INVALID_STATUS_FOR_DRS_NULL =
      ImmutableList.of(
          DELIVERY_PLANNED,
          DELIVERY_LOADED,
          OUT_FOR_DELIVERY,
          DELIVERED_POD_PENDING,
          DELIVERED,
          UNDELIVERED);
  public static final List<ConsignmentStatus> CONSIGNMENT_AT_PICKUP_CWH_STATUSES =
      ImmutableList.of(DRAFTED, CREATED);
  public static final List<ConsignmentStatus> CONSIGNMENT_PICKUP_STATUSES =
      ImmutableList.of(CREATED, INTRANSIT_TO_OU);
  public static final List<ConsignmentStatus> CONSIGNMENT_STATUSES_BEFORE_FIRST_OU =
      ImmutableList.of(DRAFTED, CREATED, INTRANSIT_TO_OU);
  public static final List<ConsignmentStatus> CONSIGNMENT_LYING_AT_OU_STATUSES =
      ImmutableList.of(RECEIVED_AT_OU, DELIVERY_PLANNED);
  public static final List<ConsignmentStatus> CONSIGNMENT_LOADING_TASK_STATUSES =
      ImmutableList.of(LOADED, DELIVERY_PLANNED, DELIVERY_LOADED);
  public static final List<ConsignmentStatus> STATUSES_BLOCKED_FOR_MARKING_STALE =
      ImmutableList.of(
          LOADED, DELIVERY_LOADED, OUT_FOR_DELIVERY, DELIVERED_POD_PENDING, DELIVERED);
  public static final List<ConsignmentStatus> CONSIGNMENT_MOVING_TRACKING_STATUSES =
      ImmutableList.of(LOADED, INTRANSIT_TO_OU, UNDELIVERED);
  /**
   * The only group in this enum typed as a Set rather than a List.
   */
  public static final Set<ConsignmentStatus> CREATED_DRS_ELIGIBLE_STATUSES =
      ImmutableSet.of(DELIVERY_PLANNED, DELIVERY_LOADED);
  /**
   * Holds constant names as strings, such as INTRANSIT_TO_OU, not labels such as IN TRANSIT, so
   * compare it against name() values.
   */
  public static final List<String> CN_STATUS_LIST_AFTER_PICKUP_COMPLETION =
      ImmutableList.of(INTRANSIT_TO_OU.name(), RECEIVED_AT_OU.name());

  private String displayName;

  ConsignmentStatus(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  /**
   * Returns a new mutable list that always starts with the current status, so staying put is
   * always valid, followed by the statuses it may move to. For example OUT_FOR_DELIVERY gives
   * [OUT_FOR_DELIVERY, UNDELIVERED, DELIVERED_POD_PENDING, DELIVERED].
   */
  public List<ConsignmentStatus> getValidNewStatusList() {
    List<ConsignmentStatus> validNewStatusList = new ArrayList<>();
    validNewStatusList.add(this);
    switch (this) {
      case DRAFTED:
        validNewStatusList.add(CREATED);
        validNewStatusList.add(INTRANSIT_TO_OU);
        break;
      case CREATED:
        validNewStatusList.add(INTRANSIT_TO_OU);
        validNewStatusList.add(RECEIVED_AT_OU);
        break;
      // INTRANSIT_TO_OU and LOADED share one case: both may move only to RECEIVED_AT_OU.
      case INTRANSIT_TO_OU:
      case LOADED:
        validNewStatusList.add(RECEIVED_AT_OU);
        break;
      case RECEIVED_AT_OU:
        validNewStatusList.add(LOADED);
        validNewStatusList.add(READY_FOR_DF);
        validNewStatusList.add(DELIVERY_PLANNED);
        validNewStatusList.add(RTO);
        break;
      case DELIVERY_PLANNED:
        validNewStatusList.add(RECEIVED_AT_OU);
        validNewStatusList.add(DELIVERY_LOADED);
        break;
      case DELIVERY_LOADED:
        validNewStatusList.add(OUT_FOR_DELIVERY);
        break;
      case OUT_FOR_DELIVERY:
        validNewStatusList.add(UNDELIVERED);
        validNewStatusList.add(DELIVERED_POD_PENDING);
        validNewStatusList.add(DELIVERED);
        break;
      case DELIVERED_POD_PENDING:
        validNewStatusList.add(DELIVERED);
        break;
      case UNDELIVERED:
        validNewStatusList.add(RECEIVED_AT_OU);
        break;
      // DELIVERED and RTO are end states: the list holds only the status itself.
      case DELIVERED:
      case RTO:
        break;
      // Reached by each status without its own case, such as PRE_BOOKED, READY_FOR_DF, DELETED and
      // the damage and scan statuses; all values follow the status itself, so that status appears
      // twice.
      default:
        // allow all status
        validNewStatusList.addAll(
            Arrays.asList(ConsignmentStatus.values()));
        break;
    }
    return validNewStatusList;
  }
}
