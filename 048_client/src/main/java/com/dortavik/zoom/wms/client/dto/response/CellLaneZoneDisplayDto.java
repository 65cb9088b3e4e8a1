/*
 * A serializable view of a floor location: its id and type, zone, lane and cell names, cell type
 * and flags. Jackson leaves null fields out when writing it. The seven-argument constructor leaves
 * cellType and crossDockNumber null. getDisplayName chooses the most specific name that is set.
 */
package com.dortavik.zoom.wms.client.dto.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.dortavik.zoom.wms.client.enums.CellType;
import com.dortavik.zoom.wms.client.enums.FloorLocationType;

import java.io.Serializable;
import java.util.Objects;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.lang.Nullable;

@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
@AllArgsConstructor
@NoArgsConstructor
public class CellLaneZoneDisplayDto implements Serializable {
  private static final long serialVersionUID = 1L;
  private Long floorLocationId;
  private FloorLocationType floorLocationType;
  private String zoneName;
  private String laneName;
  private String cellName;
  private CellType cellType;
  private String crossDockNumber;
  /**
   * Only the no-args constructor keeps these false defaults; the other constructors store whatever
   * is passed, null included.
   */
  private Boolean isLimbo = false;
  private Boolean isOverflow = false;

  public CellLaneZoneDisplayDto(Long floorLocationId, FloorLocationType floorLocationType, String zoneName, String laneName, String cellName, Boolean isLimbo, Boolean isOverflow) {
    this.floorLocationId = floorLocationId;
    this.floorLocationType = floorLocationType;
    this.zoneName = zoneName;
    this.laneName = laneName;
    this.cellName = cellName;
    this.isLimbo = isLimbo;
    this.isOverflow = isOverflow;
  }

  // Most specific name available: cell, then lane, then zone.
  @Nullable
  public String getDisplayName() {
    // For example, a null cellName, laneName "L2" and zoneName "Z1" give "L2", and all three null
    // give null, which Jackson then leaves out as displayName.
    return Stream.of(cellName, laneName, zoneName)
        .filter(Objects::nonNull)
        .findFirst()
        .orElse(null);
  }
}
