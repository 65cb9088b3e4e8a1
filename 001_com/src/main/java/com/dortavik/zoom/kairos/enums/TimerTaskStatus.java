package com.dortavik.zoom.kairos.enums;

/**
 * Enum task status
 */
public enum TimerTaskStatus {
  /**
   * Reordering these constants changes their ordinal() values and compareTo order.
   */
  INIT,
  COMPLETED,
  CANCELLED,
  INTERRUPTED,
  FAILED;
}
