/*
 * Labels a shipment's tracking state, from on time to delay causes.
 */
package com.dortavik.zoom.common.enums;

public enum TrackingStatus {

  ON_TIME,
  DELAYED,
  NA,
  CONSIGNEE_ISSUES,
  SPECIAL_DELIVERY,
  APPOINTMENT_DELIVERY,
  UNCONTROLLABLE_DELAY
}
