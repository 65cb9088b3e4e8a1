package com.dortavik.zoom.billing.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Box dimensions of a consignment as the booking event carries them, one entry per box type.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class VolumeDetailsDTO {

  private Double length;
  private Double breadth;
  private Double height;
  private Double volume;
  private String unit;
  @JsonProperty("boxTypeCount")
  private Integer numberOfBoxes;
}
