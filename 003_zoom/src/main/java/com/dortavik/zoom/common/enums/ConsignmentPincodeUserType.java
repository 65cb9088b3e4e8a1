package com.dortavik.zoom.common.enums;

/**
 * Use to identify type of users.
 *
 */
public enum ConsignmentPincodeUserType {
  /**
   * Only two user types exist, and ordinals are INTERNAL 0 and EXTERNAL 1.
   */
  INTERNAL,
  EXTERNAL;
}
