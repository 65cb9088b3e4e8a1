/*
 * Two CE team actions, plus a case-insensitive check that a string names one; a null string gives
 * false.
 */
package com.dortavik.zoom.common.enums.ce;

import java.util.Arrays;

public enum CeTeamAction {
  APPROVE,
  REJECT;

  public static boolean isStringValueOfCeTeamAction(String ceTeamActionStringValue) {
    return Arrays.stream(values())
        .anyMatch(action -> action.name().equalsIgnoreCase(ceTeamActionStringValue));
  }
}
