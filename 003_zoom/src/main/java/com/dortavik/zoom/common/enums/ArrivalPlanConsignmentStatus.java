package com.dortavik.zoom.common.enums;

/**
 * The trailing comma after the last constant is legal Java and adds no constant.
 */
public enum ArrivalPlanConsignmentStatus {
  // PR & Tag2 consignments
  TO_BE_DISPATCHED,
  // Tag1 consignments
  TO_BE_DELIVERED,
}
