/*
 * Groups DEPS record entries and replaced-barcode mapping scans into one response object.
 */
package com.dortavik.zoom.backend.client.dto.response;

import java.util.ArrayList;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ToString
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DepsDetailsResponseDto {
  @Builder.Default
  private List<ZoomDEPSRecordDto> depsRecordTaskDetailDtoList = new ArrayList<>();
  @Builder.Default
  private List<ReplacedBarcodeMappingScanDto> replacedBarcodeMappingScanDtoList = new ArrayList<>();

}
