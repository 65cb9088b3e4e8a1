/*
 * Holds length, breadth, height, volume, a unit and a box count as a mutable bean that Jackson
 * fills through the Lombok no-argument constructor and setters.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dortavik.zoom.util.commons.enums.Unit;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@ToString
public class VolumeDetailsDto {
  Double length;
  Double breadth;
  Double height;
  Double volume;
  Unit unit;
  /**
   * In JSON this field is read and written under the key "boxTypeCount", not "numberOfBoxes".
   */
  @JsonProperty("boxTypeCount")
  Integer numberOfBoxes;
}
