/*
 * Declares six scan outcomes plus three fixed, read-only subsets that group some of them.
 */
package com.dortavik.zoom.wms.client.enums;

import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.Set;

public enum ScanType {
  EXPECTED, MISPLACED, EXCESS, SHORTAGE, NEW_ENTRY, UNCONNECTED;
  public static final Set<ScanType> MARK_DEPS_SCAN_TYPE_LIST = Collections.singleton(SHORTAGE);
  public static final Set<ScanType> VIEW_DEPS_SCAN_TYPE_LIST = ImmutableSet
      .of(MISPLACED, EXCESS, SHORTAGE, UNCONNECTED);
  /**
   * Matches the view set without SHORTAGE, which the mark set holds alone.
   */
  public static final Set<ScanType> EXTRA_BOX_SCAN_TYPE_LIST = ImmutableSet
      .of(MISPLACED, EXCESS, UNCONNECTED);
}
