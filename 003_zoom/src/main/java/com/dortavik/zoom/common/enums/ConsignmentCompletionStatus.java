package com.dortavik.zoom.common.enums;

/**
 * The field says if a CN can be close.
 *
 */
public enum ConsignmentCompletionStatus {
  /**
   * Only two values exist, and valueOf on any other text throws IllegalArgumentException.
   */
  COMPLETE, INCOMPLETE
}
