package com.dortavik.zoom.common.enums;

import java.util.Arrays;
import java.util.List;

public enum ConsignmentAppointmentStatus {
  PENDING,
  APPROVED,
  REJECTED,
  // status updated when BP confirms delivery of appointment first half and second half and dispatch of appointment
  CONFIRMED,

  // status set as default for appointments for today, when appointmentDate -> today
  // else, updated by cron when appointment goes out of scope
  NOT_APPLICABLE;

  /**
   * REJECTED and NOT_APPLICABLE are the only statuses left out of the active list.
   */
  public static final List<ConsignmentAppointmentStatus> ACTIVE_APPOINTMENT_STATUSES =
      Arrays.asList(CONFIRMED, PENDING, APPROVED);

  /**
   * This list is a subset of the active statuses. PENDING is active but not approved.
   */
  public static final List<ConsignmentAppointmentStatus> APPROVED_STATUS_LIST =
      Arrays.asList(APPROVED, CONFIRMED);
}
