/*
 * Request holding a list of entity numbers plus string-keyed optional filters, with Lombok
 * builder, constructors and accessors.
 */
package com.dortavik.zoom.backend.client.dto.request;

import java.util.List;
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
public class CITrackingRequestDTO {
  private List<String> entityNumberList;
  private Map<String,String> optionalFilterMap;
}
