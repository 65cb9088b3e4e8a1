/*
 * Lists the measurement units; only IN and CM may be conversion outputs.
 */
package com.dortavik.zoom.util.commons.enums;

import com.google.common.collect.ImmutableList;

public enum Unit {
  IN,
  CM,
  MM, // only input
  FT, // only input
  ;

  public static final ImmutableList<Unit> CONVERSION_ALLOWED_OUTPUT_UNITS =
      ImmutableList.of(IN, CM);
}
