/*
 * Pairs a floor location id with its location type.
 */
package com.dortavik.zoom.wms.client.dto.response;

import com.dortavik.zoom.wms.client.enums.FloorLocationType;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class FloorLocationMappingDto {
  private static final long serialVersionUID = 1L;

  /**
   * Field order sets the order of the all-arguments constructor: type first, then id.
   */
  private FloorLocationType floorLocationType;

  private Long floorLocationId;
}
