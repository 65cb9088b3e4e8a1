/*
 * Jackson-mapped response for one user assigned to a task, with the user's type and status, who
 * assigned them and when, and when their part ended. TaskDto holds a list of these and groups the
 * active ones by user type.
 */
package com.dortavik.zoom.wms.client.dto.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.dortavik.zoom.util.commons.utils.CustomTimeUtils;
import com.dortavik.zoom.wms.client.enums.TaskStatus;
import com.dortavik.zoom.wms.client.enums.TaskUserType;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TaskUserDto extends AbstractResponseDto {

  private static final long serialVersionUID = 1L;

  private String userEmail;

  /**
   * Used as the grouping key in TaskDto.fetchActivePaAndOaListPair, so it must be non-null on
   * every user in that list.
   */
  private TaskUserType userType;

  private TaskStatus status;

  /**
   * assignedAt and endTime use the same CustomTimeUtils serializers as TaskDto, so all task
   * timestamps share one JSON format.
   */
  @JsonSerialize(using = CustomTimeUtils.CustomLocalDateTimeSerializer.class)
  @JsonDeserialize(using = CustomTimeUtils.CustomLocalDateTimeDeSerializer.class)
  private LocalDateTime assignedAt;

  private Long assignedById;

  @JsonSerialize(using = CustomTimeUtils.CustomLocalDateTimeSerializer.class)
  @JsonDeserialize(using = CustomTimeUtils.CustomLocalDateTimeDeSerializer.class)
  private LocalDateTime endTime;
}
