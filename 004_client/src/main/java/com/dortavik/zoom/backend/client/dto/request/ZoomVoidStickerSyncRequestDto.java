/*
 * Request body carrying a list of ZoomVoidStickerSyncDto entries, with Lombok-generated accessors,
 * builder and constructors.
 */
package com.dortavik.zoom.backend.client.dto.request;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ZoomVoidStickerSyncRequestDto {
  /**
   * Stays null unless set, since neither the no-args constructor nor the builder initialises it.
   */
  private List<ZoomVoidStickerSyncDto> zoomVoidStickerSyncDtoList;
}
