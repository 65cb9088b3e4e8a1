/*
 * Holds one transit event of a consignment (location, activity, time); Lombok generates accessors,
 * builder and constructors.
 */
package com.dortavik.zoom.backend.client.dto.response.cn;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ConsignmentTransitV2Dto {

  private String location;
  private String activity;
  /**
   * Boxed Long, so it stays null when no time is set.
   */
  private Long dateAndTime;
}
