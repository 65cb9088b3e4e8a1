/*
 * Holds BigDecimal factors for converting between centimetres, inches and cubic feet.
 */
package com.dortavik.zoom.error.correction.client.constants;

import java.math.BigDecimal;

public class MathematicalConstants  {


  public static final BigDecimal CM_TO_INCH_FACTOR = BigDecimal.valueOf(2.5);
  public static final BigDecimal INCH_CUBE_TO_FEET_CUBE_FACTOR = BigDecimal.valueOf(1728);
  /**
   * Cubes the linear factor, then scales by 1728: 2.5^3 = 15.625, and 15.625 × 1728 = 27000.
   */
  public static final BigDecimal CM_CUBE_TO_FEET_CUBE_FACTOR = CM_TO_INCH_FACTOR.pow(3)
      .multiply(INCH_CUBE_TO_FEET_CUBE_FACTOR);
}
