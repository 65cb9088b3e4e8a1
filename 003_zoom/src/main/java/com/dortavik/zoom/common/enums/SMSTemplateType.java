/*
 * Names the SMS templates for pickup, trip dispatch and delivery events.
 */
package com.dortavik.zoom.common.enums;

public enum SMSTemplateType {
  PICKUP_SCHEDULED,
  PICKUP_COMPELETED,
  TRIP_DISPATHCED,

  DELIVERY_SCHEDULED,
  DELIVERY_COMPLETED
}
