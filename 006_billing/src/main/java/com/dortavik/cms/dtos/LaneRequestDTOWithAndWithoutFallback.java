package com.dortavik.cms.dtos;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * Lane lookups sent together: those that may fall back to a default lane and those that may not.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class LaneRequestDTOWithAndWithoutFallback {

  private List<LaneRequestDTO> laneRequestsWithFallback;
  private List<LaneRequestDTO> laneRequestsWithoutFallback;
}
