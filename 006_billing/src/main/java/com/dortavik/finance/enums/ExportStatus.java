package com.dortavik.finance.enums;

/**
 * State of an export job.
 */
public enum ExportStatus {
  CREATED,
  IN_PROGRESS,
  COMPLETED,
  FAILED
}
