/*
 * Holds one floor location of an item, given by zone, lane and cell, with flags for limbo and
 * overflow locations. Jackson leaves null fields out of the output. getDisplayName reduces the
 * three names to the first one present, and Jackson also writes that result as a displayName
 * property.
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
import lombok.experimental.SuperBuilder;
import org.springframework.lang.Nullable;

@Data
@NoArgsConstructor
@AllArgsConstructor
@SuperBuilder
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CellLaneZoneDisplayDto implements Serializable {
  private static final long serialVersionUID = 1L;
  private Long floorLocationId;
  private FloorLocationType floorLocationType;
  private String zoneName;
  private String laneName;
  private String cellName;
  private CellType cellType;
  /**
   * Only a setter, the builder or the all-arguments constructor sets this; neither hand-written
   * constructor touches it.
   */
  private String crossDockNumber;
  /**
   * The false defaults hold for the no-argument constructor, but both hand-written constructors
   * overwrite them with the values passed in, null included.
   */
  private Boolean isLimbo = false;
  private Boolean isOverflow = false;

  public CellLaneZoneDisplayDto(Long floorLocationId, FloorLocationType floorLocationType,
      String zoneName, String laneName, String cellName, Boolean isLimbo, Boolean isOverflow) {
    this.floorLocationId = floorLocationId;
    this.floorLocationType = floorLocationType;
    this.zoneName = zoneName;
    this.laneName = laneName;
    this.cellName = cellName;
    this.isLimbo = isLimbo;
    this.isOverflow = isOverflow;
  }

  /**
   * Same as the constructor above plus cellType, which comes last here although it comes before
   * crossDockNumber among the fields.
   */
  public CellLaneZoneDisplayDto(Long floorLocationId, FloorLocationType floorLocationType,
      String zoneName, String laneName, String cellName, Boolean isLimbo, Boolean isOverflow,
      CellType cellType) {
    this.floorLocationId = floorLocationId;
    this.floorLocationType = floorLocationType;
    this.zoneName = zoneName;
    this.laneName = laneName;
    this.cellName = cellName;
    this.isLimbo = isLimbo;
    this.isOverflow = isOverflow;
    this.cellType = cellType;
  }

  // Most specific known name: cell, then lane, then zone.
  @Nullable
  public String getDisplayName() {
    // An empty string counts as non-null, so it wins: cellName "" and laneName "L1" give "". When
    // all three are null the result is null, and the NON_NULL rule drops it from the JSON.
    return Stream.of(cellName, laneName, zoneName).filter(Objects::nonNull).findFirst().orElse(null);
  }
}
