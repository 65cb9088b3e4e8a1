/*
 * Holds the factors that turn box edges into cubic feet and convert lengths between units. The
 * volume helpers read the constants, and the dimension converter reads the factor map.
 */
package com.dortavik.zoom.util.commons.constants;

import com.dortavik.zoom.util.commons.enums.Unit;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class MeasurementConstants {

    public static final BigDecimal CM_TO_INCH_FACTOR = BigDecimal.valueOf(2.5);
    public static final BigDecimal INCH_CUBE_TO_FEET_CUBE_FACTOR = BigDecimal.valueOf(1728);
    /**
     * Equals 2.5³ × 1728 = 15.625 × 1728 = 27000.
     */
    public static final BigDecimal CM_CUBE_TO_FEET_CUBE_FACTOR =
            CM_TO_INCH_FACTOR.pow(3).multiply(INCH_CUBE_TO_FEET_CUBE_FACTOR);

    /**
     * Builds a new map on each call, giving millimetres per one of each unit, so the ratio of any
     * two entries converts between those units.
     */
    public static Map<Unit, BigDecimal> getDimensionConversionFactors() {
        Map<Unit, BigDecimal> conversionFactorsMap = new HashMap<>();
        conversionFactorsMap.put(Unit.MM, BigDecimal.valueOf(1L));
        conversionFactorsMap.put(Unit.CM, BigDecimal.valueOf(10L));
        conversionFactorsMap.put(Unit.IN, BigDecimal.valueOf(25.4));
        conversionFactorsMap.put(Unit.FT, BigDecimal.valueOf(304.8));
        return conversionFactorsMap;
    }
}
