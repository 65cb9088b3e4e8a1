/*
 * Holds the dimensions, box count and unit of a package, and derives their rounded total volume on
 * request.
 */
package com.dortavik.zoom.error.correction.client.dto;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.dortavik.zoom.util.commons.enums.Unit;
import com.dortavik.zoom.util.commons.utils.MeasurementUtils;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class VolumeDetailDTO {

  private BigDecimal length;
  private BigDecimal breadth;
  private BigDecimal height;
  private Unit unit;
  /**
   * JSON input may name this field either noOfBoxes or numberOfBoxes.
   */
  @JsonAlias({"noOfBoxes", "numberOfBoxes"})
  private Integer noOfBoxes;
  private BigDecimal volume;

  /**
   * Volume is set only here or through its setter, so this must run after the dimensions change,
   * or volume keeps its old value.
   */
  public void calculateAndUpdateVolume() {
    // A missing unit defaults to inches, and the default is stored on the object, not used only
    // for this calculation.
    if (getUnit() == null) {
      setUnit(Unit.IN);
    }
    setVolume(MeasurementUtils.calculateTotalRoundedUpVolume(length, breadth, height, noOfBoxes,
        unit));
  }
}
