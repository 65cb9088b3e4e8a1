/*
 * Names the three entity kinds a CPB reason can refer to: undelivered consignments, holidays and
 * consignment alerts.
 */
package com.dortavik.zoom.common.enums;

public enum CPBReasonEntityType {
  UNDELIVERED_CONSIGNMENTS,
  HOLIDAY_V2,
  CONSIGNMENT_ALERT
}
