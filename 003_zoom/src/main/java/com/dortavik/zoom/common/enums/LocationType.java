/*
 * Kinds of organisational location, with fixed groupings that callers test membership against;
 * some groups are static lists and others come from methods that build a new list on each call.
 */
package com.dortavik.zoom.common.enums;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

public enum LocationType {
  BRANCH, PROCESSING_CENTER, CLUSTER, REGION, HEADQUARTER, BP_TERMINAL, DF_ADMIN, DF_TERMINAL, 
  DF_CLUSTER, BF_TERMINAL, POD_CELL;
  public static List<LocationType> podLocationTypes = Arrays.asList(PROCESSING_CENTER, BRANCH);
  public static List<LocationType> ouLocationTypes = Arrays
      .asList(BRANCH, PROCESSING_CENTER, BP_TERMINAL, DF_ADMIN, DF_TERMINAL, BF_TERMINAL,
          POD_CELL);

  /**
   * Includes PROCESSING_CENTER along with BRANCH and the BP and BF terminals, but not DF_TERMINAL.
   */
  public static final List<LocationType> BRANCH_TYPES =
      ImmutableList.of(BRANCH, BP_TERMINAL, BF_TERMINAL, PROCESSING_CENTER);
  public static List<LocationType> aeLocationTypes =
      Arrays.asList(CLUSTER, REGION, HEADQUARTER, DF_CLUSTER);

  public static List<LocationType> dortavikOuLocationTypes() {
    return Arrays.asList(BRANCH, PROCESSING_CENTER);
  }

  public static List<LocationType> dfLocationTypes() {
    return Arrays.asList(DF_ADMIN, DF_CLUSTER, DF_TERMINAL);
  }
}
