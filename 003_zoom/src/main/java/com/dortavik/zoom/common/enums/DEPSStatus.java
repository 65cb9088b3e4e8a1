/*
 * Lists DEPS statuses and three fixed-size groups; IN_TRANSIT counts as both unresolved and
 * actionable, and ACTION_TAKEN as both actionable and resolved.
 */
package com.dortavik.zoom.common.enums;

import java.util.Arrays;
import java.util.List;

public enum DEPSStatus {
  OPEN,
  ACTION_TAKEN,
  BAD_POD_SUBMITTED,
  CLOSED,
  IN_TRANSIT;

  public static final List<DEPSStatus> UNRESOLVED_UC_DEPS_STATUSES = Arrays.asList(OPEN, IN_TRANSIT);
  public static final List<DEPSStatus> ACTIONABLE_DEPS_STATUSES = Arrays.asList(OPEN, ACTION_TAKEN, IN_TRANSIT);
  public static final List<DEPSStatus> RESOLVED_DEPS_STATUSES = Arrays.asList(ACTION_TAKEN, CLOSED);
}
