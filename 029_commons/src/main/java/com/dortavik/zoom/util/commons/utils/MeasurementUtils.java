/*
 * Computes box volumes in cubic feet and normalises box dimensions to centimetres or inches. The
 * exact path divides the raw product by a cubic factor. The rounded-up path ceils each side, turns
 * centimetres into inches, ceils the product, then divides by 1728. Totals multiply the per-box
 * figure by the box count. Every division goes through divide, so intermediate values are rounded
 * to three decimals.
 */
package com.dortavik.zoom.util.commons.utils;

import com.dortavik.zoom.util.commons.constants.MeasurementConstants;
import com.dortavik.zoom.util.commons.dto.BoxDimension;
import com.dortavik.zoom.util.commons.enums.Unit;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.validation.constraints.NotNull;

public class MeasurementUtils {

  private MeasurementUtils(){}

  public static BigDecimal calculateVolume(
          @NotNull BigDecimal length, @NotNull BigDecimal breadth, @NotNull BigDecimal height, Unit unit){
    // Any unit other than IN, including null, falls to the 27000 divisor; for example, 30×30×30
    // gives 27000, which becomes 1.000.
    BigDecimal volume =  length.multiply(breadth).multiply(height);

    return divide(volume, (Unit.IN.equals(unit) ? MeasurementConstants.INCH_CUBE_TO_FEET_CUBE_FACTOR :
            MeasurementConstants.CM_CUBE_TO_FEET_CUBE_FACTOR));
  }

  public static BigDecimal calculateTotalVolume(
          @NotNull BigDecimal length, @NotNull BigDecimal breadth, @NotNull BigDecimal height,
          @NotNull  Integer numberOfBoxes, Unit unit) {


    // The per-box value is already rounded before the multiply, so the count scales that rounding;
    // a null count fails on unboxing.
    return upto3DecimalPlaces(calculateVolume(length, breadth, height, unit).multiply(BigDecimal.valueOf(numberOfBoxes)));
  }

  public static BigDecimal calculateRoundedUpVolume(
          @NotNull BigDecimal length, @NotNull BigDecimal breadth, @NotNull BigDecimal height, Unit unit) {
    // round to higher number for calculation of volume
    length = ceil(length);
    // Sides are ceiled before any unit conversion, so 10.2 becomes 11.
    breadth = ceil(breadth);
    height = ceil(height);

    // if in cm convert to inch
    if (Unit.CM.equals(unit)) {
      // The result is kept at three decimals and may be fractional: 11 becomes 4.400.
      length = divide(length, MeasurementConstants.CM_TO_INCH_FACTOR);
      breadth = divide(breadth, MeasurementConstants.CM_TO_INCH_FACTOR);
      height = divide(height, MeasurementConstants.CM_TO_INCH_FACTOR);
    }

    // calculate volume's converted to higher nearest integer and round new number to higher integer
    BigDecimal volumePerBoxInInchCube = length.multiply(breadth).multiply(height);
    // For 25 cm sides: each becomes 10.000 inches, the product is 1000, and 1000/1728 gives 0.579.
    volumePerBoxInInchCube = ceil(volumePerBoxInInchCube);

    // second round feet cube conversion upto 3 decimal places
    BigDecimal volumePerBoxInFeetCube = divide(volumePerBoxInInchCube,
            MeasurementConstants.INCH_CUBE_TO_FEET_CUBE_FACTOR);
    return upto3DecimalPlaces(volumePerBoxInFeetCube);
  }

  public static BigDecimal calculateTotalRoundedUpVolume(
          @NotNull BigDecimal length, @NotNull BigDecimal breadth, @NotNull BigDecimal height, @NotNull Integer numberOfBoxes, Unit unit) {

    return upto3DecimalPlaces(calculateRoundedUpVolume(length, breadth, height, unit).multiply(BigDecimal.valueOf(numberOfBoxes)));
  }

  public static BigDecimal ceil(BigDecimal number) {
    // UP rounds away from zero, so 2.1 becomes 3 and -2.1 becomes -3.
    return number.setScale(0, RoundingMode.UP);
  }

  public static BigDecimal upto3DecimalPlaces(BigDecimal number) {
    return number.setScale(3, RoundingMode.HALF_UP);
  }

  public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {
    // A zero divisor throws ArithmeticException.
    return dividend.divide(divisor, 3, RoundingMode.HALF_UP);
  }


  public static BoxDimension convertDimensions(@NotNull BigDecimal length, @NotNull BigDecimal breadth,
                                                  @NotNull BigDecimal height, Unit unit) {

      // round to higher number
      length = ceil(length);
      breadth = ceil(breadth);
      height = ceil(height);

      // if in mm convert to cm
      if (Unit.MM.equals(unit)) {
        // The sides were already ceiled in millimetres, so 123.4 mm becomes 124 and then 12.400
        // cm.
        length = divide(length, MeasurementConstants.MM_TO_CM_FACTOR);
        breadth = divide(breadth, MeasurementConstants.MM_TO_CM_FACTOR);
        height = divide(height, MeasurementConstants.MM_TO_CM_FACTOR);
        unit = Unit.CM;
      } else if (Unit.FT.equals(unit)) {
        // convert ft to in
        length = length.multiply(MeasurementConstants.FEET_TO_INCH_FACTOR);
        breadth = breadth.multiply(MeasurementConstants.FEET_TO_INCH_FACTOR);
        height = height.multiply(MeasurementConstants.FEET_TO_INCH_FACTOR);
        // The unit is reassigned so the built dimension reports the converted unit. For example,
        // 2.5 ft is ceiled to 3 and becomes 36 in. Other units pass through ceiled but
        // unconverted.
        unit = Unit.IN;
      }

      return BoxDimension.builder().length(length).breadth(breadth).height(height).unit(unit).build();
  }
}
