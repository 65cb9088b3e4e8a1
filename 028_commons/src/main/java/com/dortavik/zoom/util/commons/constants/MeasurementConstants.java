/*
 * Holds the factors that turn box dimensions into cubic feet.
 */
package com.dortavik.zoom.util.commons.constants;

import java.math.BigDecimal;

public class MeasurementConstants {

   public static final BigDecimal CM_TO_INCH_FACTOR = BigDecimal.valueOf(2.5);
   public static final BigDecimal INCH_CUBE_TO_FEET_CUBE_FACTOR = BigDecimal.valueOf(1728);
   /**
    * 2.5 cubed is 15.625, and times 1728 that gives 27000, the divisor for a cubic-centimetre
    * volume.
    */
   public static final BigDecimal CM_CUBE_TO_FEET_CUBE_FACTOR =
         MeasurementConstants.CM_TO_INCH_FACTOR.pow(3).multiply(MeasurementConstants.INCH_CUBE_TO_FEET_CUBE_FACTOR);
}
