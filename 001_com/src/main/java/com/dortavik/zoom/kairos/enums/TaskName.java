/*
 * Names of scheduled tasks: ON_STARTUP_SCHEDULER and CPB_SUMMARY.
 */
package com.dortavik.zoom.kairos.enums;

public enum TaskName {
  ON_STARTUP_SCHEDULER,
  CPB_SUMMARY
}
