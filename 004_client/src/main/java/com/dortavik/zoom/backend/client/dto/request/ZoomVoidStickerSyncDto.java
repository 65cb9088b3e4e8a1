/*
 * Pairs a barcode with a void sticker; @Data derives equals, hashCode, getters and setters from
 * both fields.
 */
package com.dortavik.zoom.backend.client.dto.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/** Dto to sync voidSticker against barcode */
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class ZoomVoidStickerSyncDto {
    private String barcode;
    private String voidSticker;
}
