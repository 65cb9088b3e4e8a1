/*
 * Static helpers compute box volumes and convert box dimensions between units, using BigDecimal
 * with explicit scales and rounding modes. Volume methods multiply the three sides, convert the
 * result with constant factors, and round totals to 3 decimals. Conversion validates the target
 * unit, rounds each side to 0.1, and scales it by a ratio of per-unit factors before packing a
 * BoxDimension.
 */
package com.dortavik.zoom.util.commons.utils;

import com.dortavik.zoom.util.commons.constants.MeasurementConstants;
import com.dortavik.zoom.util.commons.dto.BoxDimension;
import com.dortavik.zoom.util.commons.enums.Unit;
import com.dortavik.zoom.util.commons.exception.ZoomException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import javax.validation.constraints.NotNull;

/**
 * Utility to calculate measurement dimensions with BigDecimal arithmetic
 *
 * 1. Volume
 * 2. Rounded-up Volume
 * 3. Conversion rounded to 0.1 (avoids floating arithmetic precision loss)
 */
public class MeasurementUtils {

  private MeasurementUtils() {
  }

  public static BigDecimal calculateVolume(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height, Unit unit) {
    BigDecimal volume = length.multiply(breadth).multiply(height);
    // Only IN selects the inch factor; every other unit, including null, uses the CM factor, and
    // the quotient has 3 decimals.
    return divide(volume,
        Unit.IN.equals(unit)
            ? MeasurementConstants.INCH_CUBE_TO_FEET_CUBE_FACTOR
            : MeasurementConstants.CM_CUBE_TO_FEET_CUBE_FACTOR
    );
  }

  public static BigDecimal calculateTotalVolume(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height, @NotNull Integer numberOfBoxes,
      Unit unit) {
    // The per-box volume is multiplied by the box count before rounding, so the count's rounding
    // error is not amplified.
    return upto3DecimalPlaces(
        calculateVolume(length, breadth, height, unit).multiply(BigDecimal.valueOf(numberOfBoxes)));
  }

  public static BigDecimal calculateRoundedUpVolume(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height, Unit unit) {
    // Each side is rounded up to a whole number in the input unit before any conversion, e.g. 10.2
    // becomes 11.
    length = ceil(length);
    breadth = ceil(breadth);
    height = ceil(height);
    // Only CM is converted to inches here; any other unit is used as if it were already in inches.
    if (Unit.CM.equals(unit)) {
      length = divide(length, MeasurementConstants.CM_TO_INCH_FACTOR);
      breadth = divide(breadth, MeasurementConstants.CM_TO_INCH_FACTOR);
      height = divide(height, MeasurementConstants.CM_TO_INCH_FACTOR);
    }
    BigDecimal volumePerBoxInInchCube = length.multiply(breadth).multiply(height);
    // The inch-cube product is rounded up again, so a product like 1331.001 becomes 1332 before
    // conversion to feet cube.
    volumePerBoxInInchCube = ceil(volumePerBoxInInchCube);
    BigDecimal volumePerBoxInFeetCube = divide(volumePerBoxInInchCube,
        MeasurementConstants.INCH_CUBE_TO_FEET_CUBE_FACTOR);
    return upto3DecimalPlaces(volumePerBoxInFeetCube);
  }

  public static BigDecimal calculateTotalRoundedUpVolume(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height, @NotNull Integer numberOfBoxes,
      Unit unit) {
    return upto3DecimalPlaces(
        calculateRoundedUpVolume(length, breadth, height, unit).multiply(
            BigDecimal.valueOf(numberOfBoxes)));
  }

  public static BigDecimal ceil(BigDecimal number) {
    // RoundingMode.UP rounds away from zero, so 2.1 gives 3 and -2.1 gives -3.
    return number.setScale(0, RoundingMode.UP);
  }

  public static BigDecimal upto3DecimalPlaces(BigDecimal number) {
    return number.setScale(3, RoundingMode.HALF_UP);
  }

  public static BigDecimal upto1DecimalPlaces(BigDecimal number) {
    return number.setScale(1, RoundingMode.HALF_UP);
  }

  public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {
    // The result always has scale 3 with HALF_UP, e.g. 10 / 3 gives 3.333; a zero divisor throws
    // ArithmeticException.
    return dividend.divide(divisor, 3, RoundingMode.HALF_UP);
  }

  public static BigDecimal divideUptoTenDecimals(BigDecimal dividend, BigDecimal divisor) {
    return dividend.divide(divisor, 10, RoundingMode.HALF_UP);
  }

  public static BoxDimension convertDimensionsFromUnitToUnit(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height,
      Unit fromUnit, Unit toUnit) {
    // Only IN and CM are accepted as targets; other units are rejected before any arithmetic.
    if (!Unit.CONVERSION_ALLOWED_OUTPUT_UNITS.contains(toUnit)) {
      throw new ZoomException("Dimensions can not be converted to unit %s", toUnit.name());
    }
    // Inputs are rounded to 0.1 first, so conversion starts from the same precision as the output.
    length = upto1DecimalPlaces(length);
    breadth = upto1DecimalPlaces(breadth);
    height = upto1DecimalPlaces(height);

    Map<Unit, BigDecimal> conversionFactors = MeasurementConstants.getDimensionConversionFactors();
    length = upto1DecimalPlaces(
        convertDimension(length, fromUnit, toUnit, conversionFactors));
    breadth = upto1DecimalPlaces(
        convertDimension(breadth, fromUnit, toUnit, conversionFactors));
    height = upto1DecimalPlaces(
        convertDimension(height, fromUnit, toUnit, conversionFactors));

    return BoxDimension.builder()
        .length(length)
        .breadth(breadth)
        .height(height)
        .unit(toUnit)
        .build();
  }

  private static BigDecimal convertDimension(BigDecimal dimension, Unit fromUnit, Unit toUnit,
      Map<Unit, BigDecimal> conversionFactors) {
    // The side is scaled by fromFactor / toFactor, computed to 10 decimals so the ratio adds
    // little error before the final 0.1 rounding.
    BigDecimal fromFactor = conversionFactors.get(fromUnit);
    BigDecimal toFactor = conversionFactors.get(toUnit);
    return dimension.multiply(divideUptoTenDecimals(fromFactor, toFactor));
  }

}
