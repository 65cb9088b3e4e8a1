package com.dortavik.zoom.common.enums;

/**
 * Types of source from which CRM call is received.
 *
 */
public enum CRMCallSourceType {
  /**
   * Only two sources exist, and valueOf on any other text throws IllegalArgumentException.
   */
  EXPRESS_APP,
  FARMING
}
