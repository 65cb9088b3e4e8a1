/*
 * Computes box volumes in cubic feet and converts box dimensions to inches or centimetres with the
 * factors from MeasurementConstants. Volume methods multiply the three sides and divide by a cubic
 * factor chosen by unit. The rounded-up variants first round the sides up, convert centimetres to
 * inches and round the cubic inches up. Total variants multiply one box's volume by the box count.
 * Every division goes through divide, so each quotient carries three decimals.
 */
package com.dortavik.zoom.util.commons.utils;

import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.CM_CUBE_TO_FEET_CUBE_FACTOR;
import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.CM_TO_INCH_FACTOR;
import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.FEET_TO_CM_MULTIPLIER;
import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.FEET_TO_INCH_MULTIPLIER;
import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.INCH_CUBE_TO_FEET_CUBE_FACTOR;
import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.INCH_TO_CM_MULTIPLIER;
import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.MM_TO_CM_MULTIPLIER;
import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.MM_TO_INCH_FACTOR;

import com.dortavik.zoom.util.commons.dto.BoxDimension;
import com.dortavik.zoom.util.commons.enums.Unit;
import com.dortavik.zoom.util.commons.exception.ZoomException;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.validation.constraints.NotNull;

public class MeasurementUtils {

  private MeasurementUtils() {}

  public static BigDecimal calculateVolume(
      @NotNull BigDecimal length, @NotNull BigDecimal breadth,
      @NotNull BigDecimal height, Unit unit) {
    BigDecimal volume = length.multiply(breadth).multiply(height);
    // Only IN selects 1728; every other unit, MM and FT included, uses the centimetre factor. For
    // example, 30 × 30 × 30 cm is 27000, and 27000 / 27000 gives 1.000.
    return divide(volume, Unit.IN.equals(unit) ? INCH_CUBE_TO_FEET_CUBE_FACTOR
        : CM_CUBE_TO_FEET_CUBE_FACTOR);
  }

  public static BigDecimal calculateTotalVolume(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height,
      @NotNull Integer numberOfBoxes, Unit unit) {
    // The product with the box count is set back to three decimals, e.g. 0.050 × 4 gives 0.200.
    return upto3DecimalPlaces(calculateVolume(length, breadth, height, unit)
        .multiply(BigDecimal.valueOf(numberOfBoxes)));
  }

  public static BigDecimal calculateRoundedUpVolume(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height, Unit unit) {

    // Now round up dimensions for these measurements to get volume
    length = ceil(length);
    breadth = ceil(breadth);
    height = ceil(height);

    // Convert rounded up dimensions to inches
    if (Unit.CM.equals(unit)) {
      // Only CM is converted here; every other unit is taken as inches. For example, 11 / 2.5
      // gives 4.400.
      length = divide(length, CM_TO_INCH_FACTOR);
      breadth = divide(breadth, CM_TO_INCH_FACTOR);
      height = divide(height, CM_TO_INCH_FACTOR);
    }

    // calculate volume
    BigDecimal volumePerBoxInInchCube = length.multiply(breadth).multiply(height);
    // Cubic inches are rounded up to a whole number before conversion: 4.4³ = 85.184 becomes 86,
    // and 86 / 1728 gives 0.050.
    volumePerBoxInInchCube = ceil(volumePerBoxInInchCube);
    BigDecimal volumePerBoxInFeetCube =
        divide(volumePerBoxInInchCube, INCH_CUBE_TO_FEET_CUBE_FACTOR);

    return upto3DecimalPlaces(volumePerBoxInFeetCube);
  }

  public static BigDecimal calculateTotalRoundedUpVolume(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height,
      @NotNull Integer numberOfBoxes, Unit unit) {
    return upto3DecimalPlaces(calculateRoundedUpVolume(length, breadth, height, unit)
        .multiply(BigDecimal.valueOf(numberOfBoxes)));
  }

  public static BigDecimal ceil(BigDecimal number) {
    // RoundingMode.UP rounds away from zero, so 2.1 becomes 3 and -2.1 becomes -3, while whole
    // numbers keep their value.
    return number.setScale(0, RoundingMode.UP);
  }

  public static BigDecimal upto3DecimalPlaces(BigDecimal number) {
    return number.setScale(3, RoundingMode.HALF_UP);
  }

  public static BigDecimal upto1DecimalPlaces(BigDecimal number) {
    return number.setScale(1, RoundingMode.HALF_UP);
  }

  public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {
    // The quotient always has three decimals, rounded HALF_UP; a zero divisor throws
    // ArithmeticException.
    return dividend.divide(divisor, 3, RoundingMode.HALF_UP);
  }

  public static BoxDimension convertDimensionsFromUnitToUnit(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height, Unit fromUnit, Unit toUnit) {
    // MM and FT are valid only as sources, so asking for either as the target throws
    // ZoomException.
    if (!Unit.CONVERSION_ALLOWED_OUTPUT_UNITS.contains(toUnit)) {
      throw new ZoomException("Dimensions are not allowed to convert to unit %s", toUnit.name());
    }
    // Inputs are rounded to one decimal before conversion and rounded again after it, e.g. 4.25
    // becomes 4.3 first.
    length = upto1DecimalPlaces(length);
    breadth = upto1DecimalPlaces(breadth);
    height = upto1DecimalPlaces(height);
    if (Unit.CM.equals(toUnit)) {
      return convertDimensionsToCM(length, breadth, height, fromUnit);
    }
    return convertDimensionsToIN(length, breadth, height, fromUnit);
  }

  private static BoxDimension convertDimensionsToCM(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height, Unit fromUnit) {
    // A CM or null source keeps the multiplier at one, leaving values unchanged. For example, 4.3
    // IN × 2.5 gives 10.75, which rounds to 10.8 CM.
    BigDecimal multiplier = BigDecimal.ONE;
    if (Unit.MM.equals(fromUnit)) {
      multiplier = MM_TO_CM_MULTIPLIER;
    } else if (Unit.FT.equals(fromUnit)) {
      multiplier = FEET_TO_CM_MULTIPLIER;
    } else if (Unit.IN.equals(fromUnit)) {
      multiplier = INCH_TO_CM_MULTIPLIER;
    }
    length = upto1DecimalPlaces(length.multiply(multiplier));
    breadth = upto1DecimalPlaces(breadth.multiply(multiplier));
    height = upto1DecimalPlaces(height.multiply(multiplier));
    return BoxDimension.builder()
        .length(length).breadth(breadth).height(height).unit(Unit.CM).build();
  }

  private static BoxDimension convertDimensionsToIN(@NotNull BigDecimal length,
      @NotNull BigDecimal breadth, @NotNull BigDecimal height, Unit fromUnit) {
    // Feet are the only source that is multiplied on the way to inches, e.g. 1.5 FT × 12 gives
    // 18.0 IN.
    if (Unit.FT.equals(fromUnit)) {
      length = upto1DecimalPlaces(length.multiply(FEET_TO_INCH_MULTIPLIER));
      breadth = upto1DecimalPlaces(breadth.multiply(FEET_TO_INCH_MULTIPLIER));
      height = upto1DecimalPlaces(height.multiply(FEET_TO_INCH_MULTIPLIER));
      return BoxDimension.builder()
          .length(length).breadth(breadth).height(height).unit(Unit.IN).build();
    }

    // An IN or null source divides by one and keeps its value. For example, 100.0 MM / 25 gives
    // 4.000, and then 4.0.
    BigDecimal factor = BigDecimal.ONE;
    if (Unit.CM.equals(fromUnit)) {
      factor = CM_TO_INCH_FACTOR;
    } else if (Unit.MM.equals(fromUnit)) {
      factor = MM_TO_INCH_FACTOR;
    }
    // divide rounds to three decimals and upto1DecimalPlaces then rounds to one, so HALF_UP is
    // applied twice.
    length = upto1DecimalPlaces(divide(length, factor));
    breadth = upto1DecimalPlaces(divide(breadth, factor));
    height = upto1DecimalPlaces(divide(height, factor));
    return BoxDimension.builder()
        .length(length).breadth(breadth).height(height).unit(Unit.IN).build();
  }
}
