/*
 * Consignment note types, with RETAIL_CNOTE_TYPES grouping the two types other than NORMAL.
 */
package com.dortavik.zoom.common.enums;

import com.google.common.collect.ImmutableList;

import java.util.List;

public enum CnoteType {
  RETAIL,
  NORMAL,
  NORMAL_TO_PAY;

  /**
   * Guava's ImmutableList rejects any change with UnsupportedOperationException.
   */
  public static List<CnoteType> RETAIL_CNOTE_TYPES =
      ImmutableList.of(RETAIL, NORMAL_TO_PAY);
}
