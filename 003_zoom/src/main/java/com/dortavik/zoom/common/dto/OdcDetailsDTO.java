/*
 * Holds an ODC box count and weight compared by value; the zero defaults apply only through the
 * no-args constructor, not the builder.
 */
package com.dortavik.zoom.common.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class OdcDetailsDTO {
  private Integer numberOfOdcBoxes = 0;
  private Double odcWeight = 0.0;
}
