/*
 * Holds one numbered slab with BigDecimal range, value and bounds, built through Lombok's builder
 * or either constructor.
 */
package com.dortavik.zoom.billing.dto;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SlabDTO {

  /**
   * Primitive int, so an unset sequence reads 0.
   */
  private int sequence;
  private BigDecimal from;
  private BigDecimal to;
  private BigDecimal value;
  private BigDecimal minimum;
  private BigDecimal maximum;

}
