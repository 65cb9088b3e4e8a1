/*
 * Computes box volumes in cubic feet and converts box edges between units, all in BigDecimal with
 * fixed rounding. A volume is computed either directly from the edges or with the edges and their
 * product rounded up to whole numbers. The total variants multiply a one-box result by a box count
 * and round to 3 places. Every division goes through divide (scale 3) or divideUptoTenDecimals
 * (scale 10), both rounding half up.
 */
package com.dortavik.zoom.util.commons.utils;

import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.CM_CUBE_TO_FEET_CUBE_FACTOR;
import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.CM_TO_INCH_FACTOR;
import static com.dortavik.zoom.util.commons.constants.MeasurementConstants.INCH_CUBE_TO_FEET_CUBE_FACTOR;

import com.dortavik.zoom.util.commons.constants.MeasurementConstants;
import com.dortavik.zoom.util.commons.dto.BoxDimension;
import com.dortavik.zoom.util.commons.enums.Unit;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import javax.validation.constraints.NotNull;

public class MeasurementUtils {

    private MeasurementUtils() {
    }

    public static BigDecimal calculateVolume(@NotNull BigDecimal length,
                                             @NotNull BigDecimal breadth,
                                             @NotNull BigDecimal height,
                                             Unit unit) {
        BigDecimal volume = length.multiply(breadth).multiply(height);

        // IN divides by 1728; every other unit, null included, divides by 27000. For example, 10 ×
        // 10 × 10 in gives 1000 / 1728 = 0.5787…, which rounds to 0.579.
        return divide(volume, Unit.IN.equals(unit) ? INCH_CUBE_TO_FEET_CUBE_FACTOR : CM_CUBE_TO_FEET_CUBE_FACTOR);
    }

    public static BigDecimal calculateTotalVolume(@NotNull BigDecimal length,
                                                  @NotNull BigDecimal breadth,
                                                  @NotNull BigDecimal height,
                                                  @NotNull Integer numberOfBoxes,
                                                  Unit unit) {
        // A null numberOfBoxes fails on unboxing with a NullPointerException.
        return upto3DecimalPlaces(calculateVolume(length, breadth, height, unit)
                .multiply(BigDecimal.valueOf(numberOfBoxes)));
    }

    public static BigDecimal calculateRoundedUpVolume(@NotNull BigDecimal length,
                                                      @NotNull BigDecimal breadth,
                                                      @NotNull BigDecimal height,
                                                      Unit unit) {
        // RoundingMode.UP rounds away from zero, so 10.2 becomes 11 and -1.2 becomes -2.
        length = ceil(length);
        breadth = ceil(breadth);
        height = ceil(height);

        // Only CM is converted; any other unit's edges are used as if they were already inches.
        if (Unit.CM.equals(unit)) {
            length = divide(length, CM_TO_INCH_FACTOR);
            breadth = divide(breadth, CM_TO_INCH_FACTOR);
            height = divide(height, CM_TO_INCH_FACTOR);
        }

        BigDecimal volumePerBoxInInchCube = length.multiply(breadth).multiply(height);
        // Rounds the product up again before converting, so the result reflects whole cubic
        // inches. For example, edges of 10.2 × 20 × 30 cm become 11, 20 and 30, then 4.4, 8 and 12
        // in. Their product is 422.4, which rounds up to 423, and 423 / 1728 gives 0.245.
        volumePerBoxInInchCube = ceil(volumePerBoxInInchCube);
        BigDecimal volumePerBoxInFeetCube = divide(volumePerBoxInInchCube, INCH_CUBE_TO_FEET_CUBE_FACTOR);
        return upto3DecimalPlaces(volumePerBoxInFeetCube);
    }

    public static BigDecimal calculateTotalRoundedUpVolume(@NotNull BigDecimal length,
                                                           @NotNull BigDecimal breadth,
                                                           @NotNull BigDecimal height,
                                                           @NotNull Integer numberOfBoxes,
                                                           Unit unit) {
        return upto3DecimalPlaces(calculateRoundedUpVolume(length, breadth, height, unit)
                .multiply(BigDecimal.valueOf(numberOfBoxes)));
    }

    public static BigDecimal ceil(BigDecimal number) {
        // Scale 0 with UP keeps integers unchanged and lifts any fraction to the next whole number
        // away from zero.
        return number.setScale(0, RoundingMode.UP);
    }

    public static BigDecimal upto3DecimalPlaces(BigDecimal number) {
        return number.setScale(3, RoundingMode.HALF_UP);
    }

    public static BigDecimal upto1DecimalPlaces(BigDecimal number) {
        return number.setScale(1, RoundingMode.HALF_UP);
    }

    public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {
        // Dividing by zero throws ArithmeticException; the result always has scale 3.
        return dividend.divide(divisor, 3, RoundingMode.HALF_UP);
    }

    public static BigDecimal divideUptoTenDecimals(BigDecimal dividend, BigDecimal divisor) {
        // Used for conversion ratios so that rounding error stays small before the final rounding
        // to 1 place.
        return dividend.divide(divisor, 10, RoundingMode.HALF_UP);
    }

    public static BoxDimension convertDimensionsFromUnitToUnit(@NotNull BigDecimal length, @NotNull BigDecimal breadth,
                                                               @NotNull BigDecimal height, Unit fromUnit, Unit toUnit) {
        // Inputs are rounded to 1 decimal before conversion and the results are rounded again. For
        // example, 12.34 cm to inches becomes 12.3 × 0.3937007874 = 4.8425…, which rounds to 4.8.
        length = MeasurementUtils.upto1DecimalPlaces(length);
        breadth = MeasurementUtils.upto1DecimalPlaces(breadth);
        height = MeasurementUtils.upto1DecimalPlaces(height);

        Map<Unit, BigDecimal> conversionFactors = MeasurementConstants.getDimensionConversionFactors();

        length = MeasurementUtils.upto1DecimalPlaces(convertDimension(length, fromUnit, toUnit, conversionFactors));
        breadth = MeasurementUtils.upto1DecimalPlaces(convertDimension(breadth, fromUnit, toUnit, conversionFactors));
        height = MeasurementUtils.upto1DecimalPlaces(convertDimension(height, fromUnit, toUnit, conversionFactors));
        return BoxDimension.builder()
                .length(length)
                .breadth(breadth)
                .height(height)
                .unit(toUnit)
                .build();
    }

    private static BigDecimal convertDimension(BigDecimal dimension, Unit fromUnit, Unit toUnit,
                                   Map<Unit, BigDecimal> conversionFactors) {
        BigDecimal fromFactor = conversionFactors.get(fromUnit);
        BigDecimal toFactor = conversionFactors.get(toUnit);
        // The from/to ratio of millimetre factors gives, for example, 25.4 / 10 = 2.54 for inches
        // to centimetres. A null unit yields a null factor, and the division then throws
        // NullPointerException.
        return dimension.multiply(divideUptoTenDecimals(fromFactor, toFactor));
    }
}
