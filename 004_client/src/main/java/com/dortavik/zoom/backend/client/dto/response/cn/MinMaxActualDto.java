/*
 * Groups a lower bound, an upper bound and the value in effect for one quantity, with a builder
 * and value equality.
 */
package com.dortavik.zoom.backend.client.dto.response.cn;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
@EqualsAndHashCode
public class MinMaxActualDto {
  BigDecimal min;

  BigDecimal max;

  BigDecimal actual;
}
