package com.dortavik.zoom.wms.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * The all-args constructor sets only the four fields declared here; inherited location fields keep
 * superclass defaults, with isLimbo and isOverflow false. The builder (a SuperBuilder, as the parent's)
 * also sets the location fields, and leaves unset ones null.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@SuperBuilder
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class BoxPalletFloorLocationMappingDto extends CellLaneZoneDisplayDto {
  private static final long serialVersionUID = 1L;
  private Long id;
  private Long palletId;
  private String boxBarcode;
  private String palletBarcode;
}
