package com.dortavik.zoom.wms.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The Lombok builder and all-args constructor set only the four fields declared here. Inherited
 * location fields keep superclass defaults, with isLimbo and isOverflow false.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class BoxPalletFloorLocationMappingDto extends CellLaneZoneDisplayDto {
  private static final long serialVersionUID = 1L;
  private Long id;
  private Long palletId;
  private String boxBarcode;
  private String palletBarcode;
}
