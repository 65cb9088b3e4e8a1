package com.dortavik.finance.enums;

/**
 * State of an import job: running, done (every row imported), done with some rows rejected, or failed as a whole.
 */
public enum ImportStatus {
  IN_PROGRESS,
  COMPLETED,
  COMPLETED_WITH_ERRORS,
  FAILED
}
