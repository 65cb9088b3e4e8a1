/*
 * Pairs a lane request with the lane found, so answers to a batch can be matched to their requests
 * by request equality.
 */
package com.dortavik.cms.dtos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * The lane found for one LaneRequestDTO.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class LaneResponseDTO {

  private LaneRequestDTO laneRequestDTO;
  private ZoomLaneDTO zoomLaneDTO;
}
