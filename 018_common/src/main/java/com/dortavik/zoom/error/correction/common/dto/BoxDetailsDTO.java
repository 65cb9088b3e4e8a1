/*
 * Carries per-box volume, weight and box count for a consignment, with Lombok builder and
 * accessors.
 */
package com.dortavik.zoom.error.correction.common.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@ToString
public class BoxDetailsDTO {

  /**
   * JSON reads and writes this under the key voulmePerBox, spelled as shown.
   */
  @JsonProperty(value = "voulmePerBox")
  private BigDecimal volumePerBox;

  private BigDecimal weightPerBox;

  /**
   * Exposed in JSON as numberOfBoxes.
   */
  @JsonProperty(value = "numberOfBoxes")
  private Integer noOfBoxes;
}
