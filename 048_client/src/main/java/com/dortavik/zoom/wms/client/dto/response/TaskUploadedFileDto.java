/*
 * Jackson-mapped response linking an uploaded file's S3 URL to a location, task type, manifest and
 * entity.
 */
package com.dortavik.zoom.wms.client.dto.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.dortavik.zoom.wms.client.enums.TaskType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TaskUploadedFileDto {

  private static final long serialVersionUID = 1L;

  private String locationCode;

  private TaskType taskType;

  private Long manifestId;

  private String s3URL;

  private String entityId;
}
