/*
 * Response form of a pre-assigned task. It repeats the request's descriptive fields and adds a
 * scheduled start time. In place of the request's email map, it holds a flat list of user records,
 * each carrying its own type.
 */
package com.dortavik.zoom.wms.client.dto.response;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.dortavik.zoom.util.commons.utils.CustomTimeUtils;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import com.dortavik.zoom.wms.client.enums.TaskType;

import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Builder
public class PreAssignTaskDto extends AbstractResponseDto {
  private static final long serialVersionUID = 1L;
  private Long id;
  private String locationCode;
  private TaskEntityType entityType;
  private String entityId;
  private String displayName;
  private TaskType taskType;
  private String vehicleNumber;
  private String dockNumber;
  
  /**
   * Both directions use the shared custom LocalDateTime converters, so the JSON format comes from
   * those converters and not from Jackson's default.
   */
  @JsonSerialize(using = CustomTimeUtils.CustomLocalDateTimeSerializer.class)
  @JsonDeserialize(using = CustomTimeUtils.CustomLocalDateTimeDeSerializer.class)
  private LocalDateTime scheduledStartTime;
  
  private List<PreAssignTaskUserDto> userList;
}
