/*
 * Enumerates reason categories and gathers some of them into immutable groups. The two static
 * helpers answer whether a reason is a loading blocker or a delivery blocker by plain list
 * membership.
 */
package com.dortavik.zoom.common.enums;

import com.google.common.collect.ImmutableList;

import java.util.List;

public enum ReasonType {

  DELIVERY_FEEDBACK,
  DELIVERY_LOADING_BLOCKER,
  LOADING_BLOCKER,
  LOADING_BLOCKER_PC,
  LOADING_BLOCKER_BRANCH,
  INACTIVE,
  DEPOSIT_SLIP,
  ADDRESS_BLOCKER,
  MANUAL_DEPOSIT_SLIP,
  CN_CREATION_BLOCKER,
  CN_DROP_OFF_FAILURE_AT_PICKUP_OU,
  COLLECTION_DEDUCTION,
  RECEIVABLE_DEDUCTION,
  DELETE_DRAFTED_CNS;

  /**
   * Only the constants listed here make isLoadingBlocker return true, so a new loading-blocker
   * type must be added here to count.
   */
  public static final List<ReasonType> LOADING_BLOCKERS = ImmutableList.of(
      LOADING_BLOCKER,
      LOADING_BLOCKER_BRANCH,
      LOADING_BLOCKER_PC);

  public static final List<ReasonType> DELIVERY_BLOCKERS = ImmutableList.of(
      DELIVERY_LOADING_BLOCKER);

  public static final List<ReasonType> SHORT_PAYMENT_REASON_TYPES =
      ImmutableList.of(COLLECTION_DEDUCTION, RECEIVABLE_DEDUCTION);

  /**
   * A null argument returns false, because Guava ImmutableList.contains finds no null element.
   */
  public static boolean isDeliveryBlocker(ReasonType reasonType) {
    return DELIVERY_BLOCKERS.contains(reasonType);
  }

  public static boolean isLoadingBlocker(ReasonType reasonType) {
    return LOADING_BLOCKERS.contains(reasonType);
  }

}
