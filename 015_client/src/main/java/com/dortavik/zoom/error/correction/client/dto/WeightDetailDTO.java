/*
 * Holds per-box weight and box count, and derives their total weight.
 */
package com.dortavik.zoom.error.correction.client.dto;

import com.dortavik.zoom.util.commons.utils.MeasurementUtils;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WeightDetailDTO {
  private BigDecimal weightPerBox;
  private Integer noOfBoxes;

  /**
   * Multiplies weight per box by box count, then rounds through upto3DecimalPlaces; e.g. 2.5 per
   * box times 3 boxes is 7.5 before rounding. A null in either field throws NullPointerException.
   */
  public BigDecimal calculateAndGetTotalWeight() {
    return MeasurementUtils.upto3DecimalPlaces(getWeightPerBox()
        .multiply(BigDecimal.valueOf(getNoOfBoxes())));
  }
}
