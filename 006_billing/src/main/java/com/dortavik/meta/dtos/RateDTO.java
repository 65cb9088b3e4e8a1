package com.dortavik.meta.dtos;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * A rate of the meta store: its code, value and validity start (epoch millis).
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RateDTO {

  private String code;
  private BigDecimal value;
  private Long validSinceMillis;
}
