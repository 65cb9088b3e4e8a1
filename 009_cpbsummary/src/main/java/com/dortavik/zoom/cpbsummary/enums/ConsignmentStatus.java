/*
 * Enumerates consignment statuses and, through getValidNewStatusList, gives each status the list
 * of statuses it may move to next. The list is a new ArrayList built on every call, so a caller
 * can change it without affecting later calls.
 */
package com.dortavik.zoom.cpbsummary.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum  ConsignmentStatus {
  DRAFTED,
  CREATED,
  INTRANSIT_TO_OU,
  LOADED,
  RECEIVED_AT_OU,
  READY_FOR_DF,
  DELIVERY_PLANNED,
  DELIVERY_LOADED,
  OUT_FOR_DELIVERY,
  DELIVERED_POD_PENDING,
  UNDELIVERED,
  DELIVERED,
  DELETED,
  DAMAGE,
  PILFERAGE,
  SHORTAGE,
  EXCESS,
  WRONG_SCAN,
  CONFIRMED_SHORTAGE,
  CONFIRMED_EXCESS,
  WRONG_SCAN_CONFIRMED,
  STOCK_CHECK_DONE,
  REACHED_AT_CLIENT_LOCATION;

  /**
   * Builds the list from the current status and then adds the targets of its switch case; for
   * example, CREATED yields [CREATED, DRAFTED, INTRANSIT_TO_OU, RECEIVED_AT_OU].
   */
  public List<ConsignmentStatus> getValidNewStatusList() {
    List<ConsignmentStatus> validNewStatusList = new ArrayList<>();
    // The current status always comes first, so staying in the same status is in every list; for
    // DELIVERED it is the only entry.
    validNewStatusList.add(this);
    switch (this) {
      case DRAFTED:
        validNewStatusList.add(INTRANSIT_TO_OU);
        break;
      case CREATED:
        validNewStatusList.add(DRAFTED);
        validNewStatusList.add(INTRANSIT_TO_OU);
        validNewStatusList.add(RECEIVED_AT_OU);
        break;
      // INTRANSIT_TO_OU and LOADED share one branch, so each may only stay where it is or move to
      // RECEIVED_AT_OU.
      case INTRANSIT_TO_OU:
      case LOADED:
        validNewStatusList.add(RECEIVED_AT_OU);
        break;
      case RECEIVED_AT_OU:
        validNewStatusList.add(LOADED);
        validNewStatusList.add(READY_FOR_DF);
        validNewStatusList.add(DELIVERY_PLANNED);
        break;
      // DELIVERY_PLANNED and UNDELIVERED both allow a move back to RECEIVED_AT_OU.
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
      case DELIVERED:
        break;
      // Every status without its own case, such as READY_FOR_DF, DAMAGE or STOCK_CHECK_DONE,
      // allows all 23 values; since values() includes the current status again, the list holds 24
      // entries.
      default:
        validNewStatusList.addAll(Arrays.asList(ConsignmentStatus.values()));
    }
    return validNewStatusList;
  }
}
