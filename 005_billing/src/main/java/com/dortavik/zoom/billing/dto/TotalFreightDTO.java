/*
 * Groups a calculated, a minimum and a final freight total as BigDecimal values, and nothing here
 * enforces how the three relate.
 */
package com.dortavik.zoom.billing.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
public class TotalFreightDTO {

  private BigDecimal calculatedTotalFreight;
  private BigDecimal minTotalFreight;
  private BigDecimal finalTotalFreight;
}
