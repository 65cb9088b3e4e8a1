/*
 * Request carrying one cnote, a stale flag and the wanted file types, built with Lombok.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.dortavik.zoom.backend.client.enums.ZoomFileType;

import java.util.List;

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
public class BulkFileRequestDTO {
  private String cnote;
  /**
   * Lombok names the accessors isStaleCN() and setStaleCN().
   */
  private boolean isStaleCN;
  private List<ZoomFileType> fileTypeList;
}
