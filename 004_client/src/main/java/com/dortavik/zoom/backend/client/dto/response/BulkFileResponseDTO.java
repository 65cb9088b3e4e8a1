/*
 * Response holding a map from each file type to a UrlSectionDTO with its download link or error,
 * generated as a Lombok bean with builder.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.backend.client.enums.ZoomFileType;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class BulkFileResponseDTO {
  private Map<ZoomFileType, UrlSectionDTO> bulkFileDataMap;
}
