/*
 * Request body for a pre-assigned task. Lombok generates its accessors, constructors, builder and
 * toString, and FieldDefaults makes the fields private. Bean Validation constraints mark the
 * fields a validator requires. id, locationCode and displayName have no constraints and may be
 * null.
 */
package com.dortavik.zoom.wms.client.dto.request;

import com.dortavik.zoom.wms.client.dto.AbstractDto;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import com.dortavik.zoom.wms.client.enums.TaskType;
import com.dortavik.zoom.wms.client.enums.TaskUserType;

import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
@FieldDefaults(level = AccessLevel.PRIVATE)
public class PreAssignedTaskRequestDto extends AbstractDto {

  private static final long serialVersionUID = 1L;

  Long id;
  String locationCode;

  @NotNull
  TaskEntityType entityType;

  @NotBlank
  String entityId;

  String displayName;

  @NotNull
  TaskType taskType;

  @NotBlank
  String vehicleNumber;

  @NotBlank
  String dockNumber;

  /**
   * NotEmpty rejects a null or empty map but does not check the lists inside it.
   */
  @NotEmpty
  Map<TaskUserType, List<String>>taskUserEmailMap;
}
