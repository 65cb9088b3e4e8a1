/*
 * Holds four Boolean flags about asset-manifest mappings; Lombok supplies accessors, toString and
 * both constructors.
 */
package com.dortavik.zoom.wms.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class AssetManifestMappingDetailsDto {
  private Boolean mappingsPresent;
  private Boolean isValid;
  /**
   * Only the no-args constructor keeps these false defaults; the first two flags start null.
   */
  private Boolean areAllAssetsUnloaded = false;
  private Boolean areAllAssetsLoaded = false;
}
