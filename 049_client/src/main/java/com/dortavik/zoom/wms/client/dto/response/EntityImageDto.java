/*
 * Links one entity id to the task images recorded for it, with no equality or serialization
 * support of its own.
 */
package com.dortavik.zoom.wms.client.dto.response;

import java.util.List;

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
public class EntityImageDto {
  private Long entityId;
  private List<TaskImageDto> taskImageDtoList;
}
