/*
 * Marks an appointment delivery event as incoming or outgoing.
 */
package com.dortavik.zoom.common.enums;

public enum AppointmentDeliveryEventType {
  INCOMING, OUTGOING
}
