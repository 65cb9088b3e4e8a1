package com.dortavik.zoom.billing.constants;

/**
 * Contains status related to replay container.
 */
public enum ReplayContainerStatus {
  /**
   * Declaration order sets ordinal(); reordering changes any stored ordinal values.
   */
  RUNNING, COMPLETE
}
