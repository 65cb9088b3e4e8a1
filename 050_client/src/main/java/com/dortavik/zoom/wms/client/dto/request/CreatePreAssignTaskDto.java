/*
 * Request payload for creating a pre-assigned task. It carries the location, the targeted entity,
 * the task type, the vehicle and dock, and the users to assign, grouped by role. Lombok generates
 * the accessors, both constructors and a builder.
 */
package com.dortavik.zoom.wms.client.dto.request;

import com.dortavik.zoom.wms.client.dto.AbstractDto;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import com.dortavik.zoom.wms.client.enums.TaskType;
import com.dortavik.zoom.wms.client.enums.TaskUserType;

import java.util.List;
import java.util.Map;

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
public class CreatePreAssignTaskDto extends AbstractDto {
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
   * Emails grouped by user type, so one type can hold several users.
   */
  private Map<TaskUserType, List<String>> taskUserEmailMap;
}
