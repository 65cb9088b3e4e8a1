/*
 * Groups a barcode, a new void sticker value and an uploaded multipart file into one request
 * object, filled through the Lombok builder or constructors.
 */
package com.dortavik.zoom.backend.client.dto.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import org.springframework.web.multipart.MultipartFile;

@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ZoomReplaceVoidStickerDto {

  private String barcode;
  private String newVoidSticker;
  /**
   * Only getters are generated, so this upload is set through the builder or the all-arguments
   * constructor.
   */
  private MultipartFile file;
}
