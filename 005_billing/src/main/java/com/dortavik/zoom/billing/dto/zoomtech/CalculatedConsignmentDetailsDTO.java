/*
 * Carries one consignment's weight and freight figures as a mutable Lombok bean, built by builder
 * or either constructor; it stores values and computes nothing.
 */
package com.dortavik.zoom.billing.dto.zoomtech;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class CalculatedConsignmentDetailsDTO {
  private String cnote;
  private BigDecimal finalLaneRate;
  private BigDecimal actualWeight;
  private BigDecimal volume;
  /**
   * An Integer, unlike the BigDecimal amounts, so it stays null when unset.
   */
  private Integer boxes;
  private BigDecimal chargedWeight;
  private BigDecimal basicFreight;
  private BigDecimal totalFreight;
}
