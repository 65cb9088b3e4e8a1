/*
 * Carries a task's type, location, users grouped by TaskUserType, linked entities, parent id, end
 * time and vehicle and dock details as a serializable bean; Lombok supplies accessors, a builder,
 * both constructors and toString.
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

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class TaskCreateAssignDto implements Serializable {

  /**
   * A fixed serialVersionUID keeps Java serialization compatible while fields stay unchanged.
   */
  private static final long serialVersionUID = 1L;

  Long id;

  String locationCode;

  TaskType taskType;

  String displayName;

  /**
   * Marked deprecated; taskUserEmailMap below groups emails by TaskUserType, yet this list is
   * still settable and serialized.
   */
  @Deprecated
  List<String> userEmailList;

  Map<TaskUserType, List<String>> taskUserEmailMap;

  /**
   * Written and read through the CustomTimeUtils serializer pair rather than Jackson's default
   * LocalDateTime handling, so the text format is whatever those classes define.
   */
  @JsonSerialize(using = CustomTimeUtils.CustomLocalDateTimeSerializer.class)
  @JsonDeserialize(using = CustomTimeUtils.CustomLocalDateTimeDeSerializer.class)
  LocalDateTime scheduledEndTime;

  Long parentTaskId;

  Map<TaskEntityType, List<String>> taskEntityMap;

  String vehicleType;

  String vehicleNumber;

  String dockNumber;

}
