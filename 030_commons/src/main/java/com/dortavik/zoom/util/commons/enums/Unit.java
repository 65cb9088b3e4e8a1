/*
 * Declares the measurement units and which of them conversions may produce.
 */
package com.dortavik.zoom.util.commons.enums;

import java.util.Arrays;
import java.util.List;

public enum Unit {
  IN,
  CM,
  MM,
  FT
  ;
  public static final List<Unit> CONVERSION_ALLOWED_OUTPUT_UNITS = Arrays.asList(Unit.IN, Unit.CM);
}
