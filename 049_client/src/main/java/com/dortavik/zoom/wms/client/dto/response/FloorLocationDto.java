/*
 * Adds to the location display record the pallet and box found at that location and an asset
 * status. One constructor copies both the location and its contents from a box-pallet mapping.
 * Another fills only the location. A third fills only the contents, which leaves the location
 * names null and both flags false.
 */
package com.dortavik.zoom.wms.client.dto.response;

import com.dortavik.zoom.wms.client.enums.AssetStatus;
import com.dortavik.zoom.wms.client.enums.CellType;
import com.dortavik.zoom.wms.client.enums.FloorLocationType;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Equality and hashing include the inherited location fields, so the same pallet at two different
 * cells gives two unequal records.
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Data
@NoArgsConstructor
public class FloorLocationDto extends CellLaneZoneDisplayDto {
  private static final long serialVersionUID = 1L;
  private Long palletId;
  private String palletBarcode;
  private String boxBarcode;
  /**
   * The first two constructors never assign this, so it stays CLOSED for them.
   */
  private AssetStatus assetStatus = AssetStatus.CLOSED;

  /**
   * The pallet barcode comes from the argument, not from the mapping, and crossDockNumber is not
   * copied, so it stays null.
   */
  public FloorLocationDto(BoxPalletFloorLocationMappingDto dto, String palletBarcode) {
    super(
        dto.getFloorLocationId(),
        dto.getFloorLocationType(),
        dto.getZoneName(),
        dto.getLaneName(),
        dto.getCellName(),
        dto.getIsLimbo(),
        dto.getIsOverflow(),
        dto.getCellType());
    this.palletId = dto.getPalletId();
    this.palletBarcode = palletBarcode;
    this.boxBarcode = dto.getBoxBarcode();
  }

  public FloorLocationDto(
      Long floorLocationId,
      FloorLocationType floorLocationType,
      String zoneName,
      String laneName,
      String cellName,
      Boolean isLimbo,
      Boolean isOverflow,
      CellType cellType) {
    super(
        floorLocationId,
        floorLocationType,
        zoneName,
        laneName,
        cellName,
        isLimbo,
        isOverflow,
        cellType);
  }

  public FloorLocationDto(Long palletId, String palletBarcode, String boxBarcode,
      AssetStatus assetStatus) {
    this.palletId = palletId;
    this.palletBarcode = palletBarcode;
    this.boxBarcode = boxBarcode;
    this.assetStatus = assetStatus;
  }
}
