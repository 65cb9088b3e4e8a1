/*
 * Pairs a per-box weight with a box count; it has no builder, unlike its sibling DTOs.
 */
package com.dortavik.zoom.error.correction.client.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class QcWeightDTO {

  BigDecimal weightPerBox;
  Integer noOfBoxes;
}
