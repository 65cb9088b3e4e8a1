package com.dortavik.zoom.common.enums;

/**
 * The status of COD/DOD amount collection.
 *
 */
public enum CodDodStatus {
  /**
   * Only two states exist, and valueOf on any other text throws IllegalArgumentException.
   */
  PENDING,
  COLLECTED
}
