/*
 * One user attached to a pre-assigned task, identified by id and email and tagged with a task user
 * type.
 */
package com.dortavik.zoom.wms.client.dto.response;

import com.dortavik.zoom.wms.client.enums.TaskUserType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class PreAssignTaskUserDto extends AbstractResponseDto {
  private static final long serialVersionUID = 1L;
  private Long userId;
  private String userEmail;
  /**
   * The per-user type lets a single list mix users of different types.
   */
  private TaskUserType userType;
}
