/*
 * Holds BigDecimal factors for converting lengths and volumes between units. The cubic-centimetre
 * factor is derived from two of the other factors.
 */
package com.dortavik.zoom.util.commons.constants;

import java.math.BigDecimal;

public class MeasurementConstants {

  public static final BigDecimal CM_TO_INCH_FACTOR = BigDecimal.valueOf(2.5);

  public static final BigDecimal MM_TO_CM_FACTOR = BigDecimal.valueOf(10);

  public static final BigDecimal FEET_TO_INCH_FACTOR = BigDecimal.valueOf(12);

  public static final BigDecimal INCH_CUBE_TO_FEET_CUBE_FACTOR = BigDecimal.valueOf(1728);

  /**
   * 2.5 cubed is 15.625, and 15.625 × 1728 gives 27000.
   */
  public static final BigDecimal CM_CUBE_TO_FEET_CUBE_FACTOR = CM_TO_INCH_FACTOR.pow(3).multiply
      (INCH_CUBE_TO_FEET_CUBE_FACTOR);

}
