/*
 * Jackson-mapped response describing one entity linked to a task, such as a vehicle or dock,
 * through its entity type, id and vehicle or dock details.
 */
package com.dortavik.zoom.wms.client.dto.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Only getters and setters are generated, so equality stays identity-based, unlike TaskDto.
 */
@Getter
@Setter
@ToString(callSuper = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TaskMetadataDto extends AbstractResponseDto {

  private static final long serialVersionUID = 1L;

  private TaskEntityType entityType;

  private String entityId;

  private String vehicleType;

  private String vehicleNumber;

  private String dockNumber;
}
