package com.dortavik.zoom.kairos.enums;

/**
 * Enum task type
 */
public enum TimerTaskType {
  /**
   * valueOf on any name not listed here throws IllegalArgumentException.
   */
  RESCHEDULE,
  SCHEDULE,
  CANCEL,
  EXECUTE,
  IGNORE,
  DEFAULT
}
