/*
 * Classes an item for planning as a priority appointment, a non-priority appointment, or not an
 * appointment.
 */
package com.dortavik.zoom.common.enums;

public enum AppointmentPlanningType {
  PRIORITY_APPOINTMENT, NON_PRIORITY_APPOINTMENT, NOT_APPOINTMENT
}
