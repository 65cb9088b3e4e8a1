/*
 * Tracks a box's status through drafting, movement between OUs, delivery, discrepancy handling and
 * RTO. It also offers two fixed groupings and a conversion from ConsignmentStatus that works by
 * constant name.
 */
package com.dortavik.zoom.common.enums;

import java.util.Arrays;
import java.util.List;

public enum BoxStatus {
  DRAFTED,
  CREATED,
  INTRANSIT_TO_OU,
  LOADED,
  RECEIVED_AT_OU,
  READY_FOR_DF,

  DELIVERY_PLANNED,
  DELIVERY_LOADED,
  OUT_FOR_DELIVERY,
  UNDELIVERED,
  DELIVERED_POD_PENDING,
  DELIVERED,
  DELETED,

  DAMAGE, PILFERAGE, SHORTAGE, EXCESS,
  LOCATED, WRONG_SCAN,
  CONFIRMED_SHORTAGE, CONFIRMED_EXCESS, WRONG_SCAN_CONFIRMED,
  RESOLVED,

  RTO,
  STOCK_CHECK_DONE;


  /**
   * Groups both delivered states, whether or not the POD is still pending.
   */
  public static List<BoxStatus> BOX_STATUSES_DELIVERED = Arrays.asList(
          BoxStatus.DELIVERED, BoxStatus.DELIVERED_POD_PENDING);

  /**
   * Groups the discrepancy states DAMAGE, EXCESS, SHORTAGE and PILFERAGE together with RESOLVED.
   */
  public static List<BoxStatus> DEPS_RESOLVED = Arrays.asList(
      BoxStatus.DAMAGE, BoxStatus.EXCESS, SHORTAGE, PILFERAGE, RESOLVED);

  /**
   * Matches by constant name through valueOf, so a ConsignmentStatus constant named DELIVERED maps
   * to BoxStatus.DELIVERED. A name with no BoxStatus counterpart throws IllegalArgumentException,
   * and null input throws NullPointerException.
   */
  public static BoxStatus getFromConsignmentStatus(ConsignmentStatus consignmentStatus) {
    return BoxStatus.valueOf(consignmentStatus.name());
  }
}
