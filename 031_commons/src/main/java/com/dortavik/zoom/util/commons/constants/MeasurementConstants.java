/*
 * Holds the BigDecimal factors MeasurementUtils uses to turn mm, ft and in into centimetres and
 * cubic inches or centimetres into cubic feet.
 */
package com.dortavik.zoom.util.commons.constants;

import java.math.BigDecimal;

public class MeasurementConstants {

  public static final BigDecimal CM_TO_INCH_FACTOR = BigDecimal.valueOf(2.5);
  public static final BigDecimal MM_TO_CM_FACTOR = BigDecimal.valueOf(10);
  public static final BigDecimal FEET_TO_CM_MULTIPLIER = BigDecimal.valueOf(30);
  public static final BigDecimal INCH_TO_CM_MULTIPLIER = BigDecimal.valueOf(2.5);
  public static final BigDecimal INCH_CUBE_TO_FEET_CUBE_FACTOR = BigDecimal.valueOf(1728);
  /**
   * 2.5 cubed is 15.625, and 15.625 times 1728 gives 27000, so cubic centimetres are divided by
   * 27000.
   */
  public static final BigDecimal CM_CUBE_TO_FEET_CUBE_FACTOR =
      MeasurementConstants.CM_TO_INCH_FACTOR.pow(3)
          .multiply(MeasurementConstants.INCH_CUBE_TO_FEET_CUBE_FACTOR);
}
