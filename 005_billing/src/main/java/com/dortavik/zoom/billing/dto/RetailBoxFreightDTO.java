/*
 * Mutable Lombok holder for retail box freight totals: basic freight, box count, average lane rate
 * and charged weight, all as nullable boxed values.
 */
package com.dortavik.zoom.billing.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RetailBoxFreightDTO {

  private BigDecimal totalBasicFreight;
  private Integer totalBoxes;
  private BigDecimal averageLaneRate;
  private BigDecimal totalChargedWeight;
}
