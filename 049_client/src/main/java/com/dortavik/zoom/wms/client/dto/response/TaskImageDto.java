/*
 * Plain mutable holder for image lists keyed by a Double value, plus a location code and numeric
 * entity id.
 */
package com.dortavik.zoom.wms.client.dto.response;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class TaskImageDto {
  private Map<Double,List<String>> percentageToImagesMap;
  private String locationCode;
  private Long entityId;
}
