/*
 * Serializable payload with the data for a task to be created and assigned, built through Lombok's
 * builder or setters. Unlike the pre-assigned request, it has no validation constraints, so any
 * field may be null. scheduledEndTime uses custom Jackson converters for its wire format.
 */
package com.dortavik.zoom.wms.client.dto.request;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.dortavik.zoom.util.commons.utils.CustomTimeUtils;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import com.dortavik.zoom.wms.client.enums.TaskType;
import com.dortavik.zoom.wms.client.enums.TaskUserType;

import java.io.Serializable;
import java.time.LocalDateTime;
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
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class TaskCreateAssignDto implements Serializable {

  private static final long serialVersionUID = 1L;

  private Long id;

  private Long offloadingId;

  private String locationCode;

  private TaskType taskType;

  private String displayName;

  /**
   * Deprecated flat list of user emails, while taskUserEmailMap groups emails by TaskUserType.
   */
  @Deprecated
  private List<String> userEmailList;

  private Map<TaskUserType, List<String>> taskUserEmailMap;

  /**
   * The custom serializer and deserializer each handle one direction, so changing only one of them
   * changes only writing or only reading.
   */
  @JsonSerialize(using = CustomTimeUtils.CustomLocalDateTimeSerializer.class)
  @JsonDeserialize(using = CustomTimeUtils.CustomLocalDateTimeDeSerializer.class)
  private LocalDateTime scheduledEndTime;

  private Long parentTaskId;

  private Map<TaskEntityType, List<String>> taskEntityMap;

  private String vehicleType;

  private String vehicleNumber;

  private String dockNumber;

  private String driverName;

  private String driverNumber;
}
