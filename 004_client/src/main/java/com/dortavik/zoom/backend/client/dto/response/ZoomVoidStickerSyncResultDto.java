/*
 * Outcome of a void sticker sync: an overall status plus a failure reason for each barcode.
 */
package com.dortavik.zoom.backend.client.dto.response;

import java.util.Map;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ZoomVoidStickerSyncResultDto {

  /**
   * Boxed, so it is null when the builder or the no-args constructor leaves it unset.
   */
  private Boolean             status;

  /*
   * Map of <Void Sticker Barcode, Failure Reason>
   */
  private Map<String, String> barcodeToFailureReasonMap;
}
