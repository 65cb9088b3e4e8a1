/*
 * Tells a plain trip apart from a scheduled trip when planning.
 */
package com.dortavik.zoom.common.enums;

public enum PlanTripType {

  TRIP, SCHEDULED_TRIP;

}
