/*
 * Lists the states of moving a pickup-charge amount into other adjustments.
 */
package com.dortavik.zoom.billing.enums;

import com.google.common.collect.ImmutableList;

import java.util.List;

public enum BfPickupChargesOAStatus {

  ADD_AMOUNT_TO_OTHER_ADJUSTMENTS, EDIT_AMOUNT_TO_OTHER_ADJUSTMENTS, ADDED_AMOUNT_TO_OTHER_ADJUSTMENTS;

  /**
   * Holds constant names as strings rather than constants, and leaves out
   * ADDED_AMOUNT_TO_OTHER_ADJUSTMENTS.
   */
  public static final List<String> BF_PICKUP_CHARGES_OA_STATUS_FOR_PROCESSING =
          ImmutableList.of(ADD_AMOUNT_TO_OTHER_ADJUSTMENTS.name(), EDIT_AMOUNT_TO_OTHER_ADJUSTMENTS.name());

}
