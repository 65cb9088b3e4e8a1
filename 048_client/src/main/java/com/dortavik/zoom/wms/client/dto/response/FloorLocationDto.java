/*
 * Adds the pallet at a floor location and its asset status, which defaults to CLOSED. One
 * constructor copies the location fields and the pallet id from a box-pallet mapping, and the
 * other sets only the location fields. Both go through the parent's seven-argument constructor, so
 * cellType and crossDockNumber stay null.
 */
package com.dortavik.zoom.wms.client.dto.response;

import com.dortavik.zoom.wms.client.enums.AssetStatus;
import com.dortavik.zoom.wms.client.enums.FloorLocationType;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class FloorLocationDto extends CellLaneZoneDisplayDto {
    private static final long serialVersionUID = 1L;
    private Long palletId;
    private String palletBarcode;
    /**
     * Lombok's all-args constructor overwrites this default, even with null; the two explicit
     * constructors keep CLOSED.
     */
    private AssetStatus assetStatus = AssetStatus.CLOSED;

    public FloorLocationDto(BoxPalletFloorLocationMappingDto boxPalletFloorLocationMappingDto, String palletBarcode) {
        // Passing a null mapping throws NullPointerException here.
        super(boxPalletFloorLocationMappingDto.getFloorLocationId(), boxPalletFloorLocationMappingDto.getFloorLocationType(), boxPalletFloorLocationMappingDto.getZoneName(), boxPalletFloorLocationMappingDto.getLaneName(), boxPalletFloorLocationMappingDto.getCellName(), boxPalletFloorLocationMappingDto.getIsLimbo(), boxPalletFloorLocationMappingDto.getIsOverflow());
        this.palletId = boxPalletFloorLocationMappingDto.getPalletId();
        // The barcode comes from the argument; the mapping's own palletBarcode is not read.
        this.palletBarcode = palletBarcode;
    }

    public FloorLocationDto(Long floorLocationId, FloorLocationType floorLocationType, String zoneName, String laneName, String cellName, Boolean isLimbo, Boolean isOverflow){
        // palletId and palletBarcode stay null.
        super(floorLocationId, floorLocationType, zoneName, laneName, cellName, isLimbo, isOverflow);
    }
}
