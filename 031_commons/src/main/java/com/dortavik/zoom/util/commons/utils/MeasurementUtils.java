/*
 * Turns box dimensions into cubic-foot volumes, per box and for a number of boxes, and into a
 * centimetre BoxDimension. The total methods take the per-box result from calculateVolume or
 * calculateRoundedUpVolume and multiply it by the box count. Every division goes through divide,
 * so quotients carry three decimals.
 */
package com.dortavik.zoom.util.commons.utils;

import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.CM_CUBE_TO_FEET_CUBE_FACTOR;
import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.CM_TO_INCH_FACTOR;
import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.FEET_TO_CM_MULTIPLIER;
import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.INCH_CUBE_TO_FEET_CUBE_FACTOR;
import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.INCH_TO_CM_MULTIPLIER;
import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.MM_TO_CM_FACTOR;

import com.dortavik.zoom.util.commons.dto.BoxDimension;
import com.dortavik.zoom.util.commons.enums.Unit;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.validation.constraints.NotNull;

public class MeasurementUtils {

  private MeasurementUtils() {

  }

  /**
   * Cubic inches are divided by 1728 when unit is IN. Any other unit, null included, is taken as
   * centimetres and divided by 27000, so 30×30×30 cm gives 1.000.
   */
  public static BigDecimal calculateVolume(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height, Unit unit) {

    BigDecimal volume = length.multiply(breadth).multiply(height);

    // converting inch^3 and cm^3 to feet^3
    return MeasurementUtils.divide(volume,
        Unit.IN.equals(unit) ? INCH_CUBE_TO_FEET_CUBE_FACTOR : CM_CUBE_TO_FEET_CUBE_FACTOR);
  }

  /**
   * Multiplies the three-decimal per-box volume by the box count and keeps three decimals. The
   * rounded-up total does the same with calculateRoundedUpVolume.
   */
  public static BigDecimal calculateTotalVolume(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height, @NotNull Integer numberOfBoxes,
      Unit unit) {

    return upto3DecimalPlaces(
        calculateVolume(length, breadth, height, unit).multiply(
            BigDecimal.valueOf(numberOfBoxes.intValue())));
  }

  /**
   * Ceils each side, turns cm into inches by dividing by 2.5, ceils the cubic-inch product again
   * and divides it by 1728. Units other than CM count as inches. Example: 10.2 cm sides become 11,
   * then 4.400 in; 85.184 ceils to 86, and 86/1728 gives 0.050.
   */
  public static BigDecimal calculateRoundedUpVolume(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height, Unit unit) {
    length = ceil(length);
    breadth = ceil(breadth);
    height = ceil(height);
    if (Unit.CM.equals(unit)) {
      length = divide(length, CM_TO_INCH_FACTOR);
      breadth = divide(breadth, CM_TO_INCH_FACTOR);
      height = divide(height, CM_TO_INCH_FACTOR);
    }
    // convert to inch^3 and further to feet^3 after round-up
    BigDecimal volumePerBoxInInchCube = length.multiply(breadth).multiply(height);
    volumePerBoxInInchCube = ceil(volumePerBoxInInchCube);
    BigDecimal volumePerBoxInFeetCube =
        divide(volumePerBoxInInchCube, INCH_CUBE_TO_FEET_CUBE_FACTOR);
    return upto3DecimalPlaces(volumePerBoxInFeetCube);
  }

  public static BigDecimal calculateTotalRoundedUpVolume(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height, @NotNull Integer numberOfBoxes,
      Unit unit) {
    return upto3DecimalPlaces(
        calculateRoundedUpVolume(length, breadth, height, unit).multiply(
            BigDecimal.valueOf(numberOfBoxes.intValue())));
  }

  /**
   * RoundingMode.UP rounds away from zero, so 4.01 becomes 5 and -4.01 becomes -5.
   */
  public static BigDecimal ceil(BigDecimal number) {
    return number.setScale(0, RoundingMode.UP);
  }

  public static BigDecimal upto3DecimalPlaces(BigDecimal number) {
    return number.setScale(3, RoundingMode.HALF_UP);
  }

  public static BigDecimal upto1DecimalPlaces(BigDecimal number) {
    return number.setScale(1, RoundingMode.HALF_UP);
  }

  /**
   * Every quotient gets three decimals with HALF_UP, so very small results become 0.000. A zero
   * divisor makes BigDecimal throw ArithmeticException.
   */
  public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {
    return dividend.divide(divisor, 3, RoundingMode.HALF_UP);
  }

  /**
   * Inputs are rounded to one decimal before scaling, so 1.25 ft becomes 1.3 and then 39.0 cm.
   * They are rounded again after, so 125.4 mm gives 12.540 and then 12.5. CM and any unmatched or
   * null unit only get the rounding, and the result is always labelled CM.
   */
  public static BoxDimension convertDimensionsToCM(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height, Unit unit) {

    length = upto1DecimalPlaces(length);
    breadth = upto1DecimalPlaces(breadth);
    height = upto1DecimalPlaces(height);

    if (Unit.MM.equals(unit)) {
      length = divide(length, MM_TO_CM_FACTOR);
      breadth = divide(breadth, MM_TO_CM_FACTOR);
      height = divide(height, MM_TO_CM_FACTOR);
    } else if (Unit.FT.equals(unit)) {
      length = length.multiply(FEET_TO_CM_MULTIPLIER);
      breadth = breadth.multiply(FEET_TO_CM_MULTIPLIER);
      height = height.multiply(FEET_TO_CM_MULTIPLIER);
    } else if (Unit.IN.equals(unit)) {
      length = length.multiply(INCH_TO_CM_MULTIPLIER);
      breadth = breadth.multiply(INCH_TO_CM_MULTIPLIER);
      height = height.multiply(INCH_TO_CM_MULTIPLIER);
    }

    length = upto1DecimalPlaces(length);
    breadth = upto1DecimalPlaces(breadth);
    height = upto1DecimalPlaces(height);
    unit = Unit.CM;

    return BoxDimension.builder().length(length).breadth(breadth).height(height).unit(unit)
        .build();
  }
}
