package com.dortavik.finance.enums;

/**
 * State of a scheduled task: waiting to run, running, done or failed.
 */
public enum TaskStatus {
  SCHEDULED,
  RUNNING,
  COMPLETED,
  FAILED
}
