/*
 * Download link with error flag and message, as a Lombok bean.
 */
package com.dortavik.zoom.backend.client.dto.response;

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
public class UrlSectionDTO {
  private String downloadUrl;
  /**
   * Boxed Boolean, so it stays null unless set.
   */
  private Boolean error;
  private String errorMessage;
}
