/*
 * Holds a task's closure metadata in a mutable Lombok bean for Jackson, built through its implicit
 * no-args constructor and setters.
 */
package com.dortavik.zoom.wms.client.dto.response;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.dortavik.zoom.util.commons.utils.CustomTimeUtils;
import com.dortavik.zoom.wms.client.enums.ApprovalStatus;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class TaskClosureMetadataResponseDto extends AbstractResponseDto {

  private static final long serialVersionUID = 1L;
  private Long taskId;
  /**
   * Wrapper type allows null, meaning unset rather than false.
   */
  private Boolean hasDeps;
  private ApprovalStatus approvalStatus;
  /**
   * Custom converter pair fixes the wire format; changing one side breaks round trips.
   */
  @JsonDeserialize(using = CustomTimeUtils.CustomLocalDateTimeDeSerializer.class)
  @JsonSerialize(using = CustomTimeUtils.CustomLocalDateTimeSerializer.class)
  private LocalDateTime actionTimestamp;
  private Long actionTakenByUserId;

}
