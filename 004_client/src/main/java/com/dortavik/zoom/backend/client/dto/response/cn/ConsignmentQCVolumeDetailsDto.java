/*
 * Holds quality-check volume measurements for one consignment, namely dimensions, volume, unit and
 * box count, with Lombok-generated getters and setters.
 */
package com.dortavik.zoom.backend.client.dto.response.cn;

import com.dortavik.zoom.util.commons.enums.Unit;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ConsignmentQCVolumeDetailsDto {

  private static final long serialVersionUID = 1L;

  private Long id;
  private Long consignmentId;

  private Double length;

  private Double breadth;

  private Double height; //Double

  /**
   * Stored as given, not computed here from length, breadth and height.
   */
  private Double volume;

  private Unit unit;

  private Integer numberOfBoxes;

}
