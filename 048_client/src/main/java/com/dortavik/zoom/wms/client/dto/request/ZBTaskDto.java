/*
 * Extends the task identifier with a list of cnotes; the inherited toString prints only the four
 * identifier fields and never cnotes.
 */
package com.dortavik.zoom.wms.client.dto.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ZBTaskDto extends TaskIdentifierDto {
  private List<String> cnotes;

}
