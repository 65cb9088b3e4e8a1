/*
 * Holds the schedule frequencies; only daily is defined.
 */
package com.dortavik.zoom.common.enums;

public enum ScheduleFrequencyType {

  DAILY

}
