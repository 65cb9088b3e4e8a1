/*
 * Void sticker barcodes for one cnote, split into scanned and unscanned; @Data supplies accessors,
 * equals, hashCode and toString.
 */
package com.dortavik.zoom.backend.client.dto.response;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ZoomVoidStickerDetailsDto {

  private String             cnote;
  private List<String>       unscannedVoidStickerBarcodes;
  private List<String>       scannedVoidStickerBarcodes;
}
