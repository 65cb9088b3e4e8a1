/*
 * Lombok holder pairing a request with the details found for it.
 */
package com.dortavik.meta.dtos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * The GST details found for one GstDetailsRequestDTO.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GstDetailsResponseDTO {

  /**
   * Its type defines equals and hashCode, so a response can be matched to its request by value.
   */
  private GstDetailsRequestDTO gstDetailsRequestDTO;
  private GstDetailsDTO gstDetailsDTO;
}
