/*
 * Describes one volume measurement: dimensions, volume, unit and box count; Lombok generates
 * accessors, builder and both constructors.
 */
package com.dortavik.zoom.error.correction.client.dto;

import com.dortavik.zoom.error.correction.client.enums.Unit;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class QCVolumeDetailDTO {

  BigDecimal length;
  BigDecimal breadth;
  BigDecimal height;
  BigDecimal volume;
  Unit unit;
  Integer noOfBoxes;
}
