package com.dortavik.zoom.common.enums;

/**
 * Contains consignment priority banner component rules
 *
 */
public enum CPBComponentRules {
  //To be shown in RED
  CONSIGNEE_ALERTS,
  //To be shown in ORANGE
  REACHED_DELIVERY_OU_BEFORE_ARRIVAL_CUTOFF,
  /**
   * This constant belongs to the same ORANGE group as the constant above it.
   */
  DELIVERY_ATTEMPTED_BEFORE_CPD,
  //To be shown in GREEN
  SERVICE_DISRUPTION
}
