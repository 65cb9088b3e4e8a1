/*
 * Enumerates appointment notification kinds: late delivery, a missed appointment and its summary,
 * not out for delivery in either half, disapproval, and a wrong undelivered marking.
 */
package com.dortavik.zoom.common.enums;

public enum AppointmentNotificationType {
  APPOINTMENT_DELIVERED_LATE,
  APPOINTMENT_MISSED,
  APPOINTMENT_MISSED_SUMMARY,
  APPOINTMENT_NOT_OFD_FIRST_HALF,
  APPOINTMENT_NOT_OFD_SECOND_HALF,
  APPOINTMENT_DISAPPROVED,
  APPOINTMENT_WRONG_UNDELIVERED_MARKED
}
