/*
 * Turns box dimensions in inches or centimetres into cubic feet and can scale the result by a box
 * count. It works either exactly or after rounding dimensions and volume up. Every division goes
 * through divide, so results carry three decimal places rounded half up.
 */
package com.dortavik.zoom.util.commons.utils;

import com.dortavik.zoom.util.commons.constants.MeasurementConstants;
import com.dortavik.zoom.util.commons.enums.Unit;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.validation.constraints.NotNull;

public class MeasurementUtils {

   private MeasurementUtils() {

   }

   public static BigDecimal calculateVolume(@NotNull BigDecimal length, @NotNull BigDecimal breadth,
                                            @NotNull BigDecimal height, Unit unit) {
      BigDecimal volume = length.multiply(breadth).multiply(height);
      // Any unit other than IN, null included, divides by the 27000 centimetre factor. For
      // example, 12 by 12 by 12 inches gives 1728/1728 = 1.000.
      return divide(volume,
                    Unit.IN.equals(unit) ? MeasurementConstants.INCH_CUBE_TO_FEET_CUBE_FACTOR
                          : MeasurementConstants.CM_CUBE_TO_FEET_CUBE_FACTOR);
   }

   public static BigDecimal calculateTotalVolume(@NotNull BigDecimal length, @NotNull BigDecimal breadth,
                                                 @NotNull BigDecimal height, @NotNull Integer numberOfBoxes,
                                                 Unit unit) {
      // A null box count fails when it is unboxed for BigDecimal.valueOf.
      return upto3DecimalPlaces(calculateVolume(length, breadth, height, unit)
                                      .multiply(BigDecimal.valueOf(numberOfBoxes)));
   }

   public static BigDecimal calculateRoundedUpVolume(@NotNull BigDecimal length, @NotNull BigDecimal breadth,
                                                     @NotNull BigDecimal height, Unit unit) {
      // Each dimension is rounded up to a whole number first, so 10.2 cm counts as 11 before
      // conversion.
      length = ceil(length);
      breadth = ceil(breadth);
      height = ceil(height);

      // Only CM is converted here, so IN and null are both read as inches, unlike in
      // calculateVolume.
      if (Unit.CM.equals(unit)) {
         // Divides by 2.5 to three places, so 11 cm becomes 4.400.
         length = divide(length, MeasurementConstants.CM_TO_INCH_FACTOR);
         breadth = divide(breadth, MeasurementConstants.CM_TO_INCH_FACTOR);
         height = divide(height, MeasurementConstants.CM_TO_INCH_FACTOR);
      }

      BigDecimal volumePerBoxInInchCube = length.multiply(breadth).multiply(height);
      // The product is rounded up again, so 4.4 cubed, 85.184, becomes 86 and yields 86/1728 =
      // 0.050 cubic feet.
      volumePerBoxInInchCube = ceil(volumePerBoxInInchCube);
      BigDecimal volumePerBoxInFeetCube = divide(volumePerBoxInInchCube,
                                                 MeasurementConstants.INCH_CUBE_TO_FEET_CUBE_FACTOR);
      return upto3DecimalPlaces(volumePerBoxInFeetCube);
   }

   public static BigDecimal calculateTotalRoundedUpVolume(@NotNull BigDecimal length, @NotNull BigDecimal breadth,
                                                          @NotNull BigDecimal height, @NotNull Integer numberOfBoxes,
                                                          Unit unit) {
      return upto3DecimalPlaces(calculateRoundedUpVolume(length, breadth, height, unit)
                                      .multiply(BigDecimal.valueOf(numberOfBoxes)));
   }

   /**
    * RoundingMode.UP rounds away from zero, so 3.0 stays 3 and -1.2 becomes -2.
    */
   public static BigDecimal ceil(BigDecimal number) {
      return number.setScale(0, RoundingMode.UP);
   }

   public static BigDecimal upto3DecimalPlaces(BigDecimal number) {
      return number.setScale(3, RoundingMode.HALF_UP);
   }

   public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {
      // A zero divisor throws ArithmeticException. The quotient is fixed at three places, so 1/3
      // gives 0.333.
      return dividend.divide(divisor, 3, RoundingMode.HALF_UP);
   }
}
