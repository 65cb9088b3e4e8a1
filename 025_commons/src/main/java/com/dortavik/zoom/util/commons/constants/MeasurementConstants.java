/*
 * Holds fixed BigDecimal factors for lengths in centimetres, millimetres, feet and inches, and for
 * cubic volumes. MeasurementUtils divides by the ones named FACTOR and multiplies by the ones
 * named MULTIPLIER.
 */
package com.dortavik.zoom.util.commons.constants;

import java.math.BigDecimal;

public class MeasurementConstants {

  public static final BigDecimal CM_TO_INCH_FACTOR = BigDecimal.valueOf(2.5);
  public static final BigDecimal FEET_TO_INCH_MULTIPLIER = BigDecimal.valueOf(12);
  public static final BigDecimal MM_TO_INCH_FACTOR = BigDecimal.valueOf(25);
  public static final BigDecimal MM_TO_CM_MULTIPLIER = BigDecimal.valueOf(0.1);
  public static final BigDecimal FEET_TO_CM_MULTIPLIER = BigDecimal.valueOf(30);
  public static final BigDecimal INCH_TO_CM_MULTIPLIER = BigDecimal.valueOf(2.5);
  public static final BigDecimal INCH_CUBE_TO_FEET_CUBE_FACTOR = BigDecimal.valueOf(1728);
  /**
   * 2.5 cubed is 15.625, and 15.625 × 1728 is 27000, so a volume in cubic centimetres divided by
   * this gives cubic feet.
   */
  public static final BigDecimal CM_CUBE_TO_FEET_CUBE_FACTOR =
      CM_TO_INCH_FACTOR.pow(3).multiply(INCH_CUBE_TO_FEET_CUBE_FACTOR);
}
