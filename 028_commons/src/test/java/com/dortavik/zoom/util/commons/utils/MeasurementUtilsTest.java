/*
 * Checks MeasurementUtils conversions against worked values, and checks that a disallowed target
 * unit is refused with a ZoomException that names it.
 */
package com.dortavik.zoom.util.commons.utils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dortavik.zoom.util.commons.dto.BoxDimension;
import com.dortavik.zoom.util.commons.enums.Unit;
import com.dortavik.zoom.util.commons.exception.ZoomException;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Measurement conversions.
 */
public class MeasurementUtilsTest {

  @Test
  public void convertsDimensionsAndVolume() {
    // Example: 10 / 25.4 = 0.39 gives 0.4, 305 / 25.4 = 12.008 gives 12.0, and 1.04 / 25.4 = 0.04
    // gives 0.0, so a small side can round to zero.
    BoxDimension box = MeasurementUtils.convertDimensionsFromUnitToUnit(new BigDecimal("10"),
        new BigDecimal("305"), new BigDecimal("1.04"), Unit.MM, Unit.IN);

    assertThat(box.getUnit()).isEqualTo(Unit.IN);
    assertThat(box.getLength()).isEqualByComparingTo("0.4");
    assertThat(box.getBreadth()).isEqualByComparingTo("12.0");
    assertThat(box.getHeight()).isEqualByComparingTo("0.0");
    // 30 x 30 x 30 cm is 27000 cm3, one cubic foot
    assertThat(MeasurementUtils.calculateTotalVolume(new BigDecimal("30"), new BigDecimal("30"),
        new BigDecimal("30"), 2, Unit.CM)).isEqualByComparingTo("2.000");
  }

  @Test
  public void refusesTargetUnitOutsideAllowedOnes() {
    // IN to FT fails even with every side at 1, because FT is not an allowed target unit.
    assertThatThrownBy(() -> MeasurementUtils.convertDimensionsFromUnitToUnit(BigDecimal.ONE,
        BigDecimal.ONE, BigDecimal.ONE, Unit.IN, Unit.FT))
        .isInstanceOf(ZoomException.class)
        .hasMessage("Dimensions can not be converted to unit FT");
  }
}
