/*
 * Response data describing a task's entity and vehicle details, built through Lombok's builder or
 * constructors and serialized by Jackson.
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

@Setter
@Getter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString(callSuper = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TaskMetadataDto extends AbstractResponseDto {

  private static final long serialVersionUID = 1L;
  private TaskEntityType entityType;
  private String entityId;
  private String vehicleType;
  private String vehicleNumber;
  private String dockNumber;
  private Long noOfTimesImagesRequested;
}
