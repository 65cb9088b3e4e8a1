/*
 * Carries a per-box weight and a box count, with Lombok generating accessors, equality and both
 * constructors.
 */
package com.dortavik.zoom.error.correction.client.dto;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class QcWeightDTO {

  private BigDecimal weightPerBox;

  private Integer noOfBoxes;
}
