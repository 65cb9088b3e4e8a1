/*
 * Address statuses plus a mapper from a nullable Boolean.
 */
package com.dortavik.zoom.common.enums.vas;

public enum CodDodAddressStatus {
  ACTIVE,
  INACTIVE,
  DELETED;

  /**
   * True gives ACTIVE, while false and null both give DELETED, never INACTIVE.
   */
  public static CodDodAddressStatus getStatus(Boolean isActiveFromDto) {
    if (Boolean.TRUE.equals(isActiveFromDto)) {
      return ACTIVE;
    }
    return DELETED;
  }

}
