/*
 * Holds a file's name and URL.
 */
package com.dortavik.zoom.backend.client.dto.response;

import javax.validation.constraints.NotEmpty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class FileDto {
  @NotEmpty
  private String name;
  @NotEmpty
  private String url;
}
