/*
 * Converts box dimensions in inches or centimetres to cubic feet, either exactly or after rounding
 * the dimensions up, and scales per-box volumes by a box count. Each volume method ends in
 * upto3DecimalPlaces, and the total methods call the per-box ones and round again after
 * multiplying.
 */
package com.dortavik.zoom.util.commons.utils;

import com.dortavik.zoom.util.commons.constants.MeasurementConstants;
import com.dortavik.zoom.util.commons.enums.Unit;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import javax.validation.constraints.NotNull;

public class MeasurementUtils {

  private MeasurementUtils() {}

  public static BigDecimal calculateVolume(@NotNull BigDecimal length, @NotNull BigDecimal breadth,
      @NotNull BigDecimal height, Unit unit) {
    // Only IN selects the inch factor; CM, null or any other unit takes the centimetre factor.
    BigDecimal volume = length.multiply(breadth)
        .multiply(height)
        .divide(Unit.IN.equals(unit) ? MeasurementConstants.INCH_CUBE_TO_FEET_CUBE_FACTOR
                                     : MeasurementConstants.CM_CUBE_TO_FEET_CUBE_FACTOR,
            MathContext.DECIMAL128);
    return upto3DecimalPlaces(volume);
  }

  public static BigDecimal calculateTotalVolume(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height, @NotNull Integer numberOfBoxes,
      Unit unit) {
    // The per-box volume is already rounded to three places, so that rounding is multiplied by the
    // box count.
    return upto3DecimalPlaces(
        calculateVolume(length, breadth, height, unit)
            .multiply(BigDecimal.valueOf(numberOfBoxes)));
  }

  public static BigDecimal calculateRoundedUpVolume(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height, Unit unit) {
    // Each dimension is rounded up to a whole number before any unit conversion
    length = ceil(length);
    breadth = ceil(breadth);
    height = ceil(height);

    // Other units, null included, count as inches. Without a MathContext these divisions throw
    // ArithmeticException if a quotient has no exact decimal form.
    if (Unit.CM.equals(unit)) {
      length = length.divide(MeasurementConstants.CM_TO_INCH_FACTOR);
      breadth = breadth.divide(MeasurementConstants.CM_TO_INCH_FACTOR);
      height = height.divide(MeasurementConstants.CM_TO_INCH_FACTOR);
    }

    BigDecimal volumePerBoxInInchCube = length.multiply(breadth)
        .multiply(height);
    // Rounded up again so that converted centimetre dimensions still give a whole number of cubic
    // inches.
    volumePerBoxInInchCube = ceil(volumePerBoxInInchCube);

    BigDecimal volumePerBoxInFeetCube = volumePerBoxInInchCube
        .divide(MeasurementConstants.INCH_CUBE_TO_FEET_CUBE_FACTOR, MathContext.DECIMAL128);

    return upto3DecimalPlaces(volumePerBoxInFeetCube);
  }

  public static BigDecimal calculateTotalRoundedUpVolume(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height, @NotNull Integer numberOfBoxes,
      Unit unit) {
    return upto3DecimalPlaces(calculateRoundedUpVolume(length, breadth, height, unit)
        .multiply(BigDecimal.valueOf(numberOfBoxes)));
  }

  public static BigDecimal ceil(BigDecimal number) {
    // UP rounds away from zero: 2.1 gives 3, 3.0 stays 3, and -1.2 gives -2.
    return number.setScale(0, RoundingMode.UP);
  }

  public static BigDecimal upto3DecimalPlaces(BigDecimal number) {
    // With HALF_UP, 0.0125 gives 0.013 and 0.0124 gives 0.012.
    return number.setScale(3, RoundingMode.HALF_UP);
  }

}
