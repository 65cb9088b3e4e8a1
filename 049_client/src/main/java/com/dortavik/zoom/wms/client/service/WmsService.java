/*
 * Declares the client operations on the WMS task service: creating, pre-assigning, unassigning and
 * deleting tasks, removing consignments, and fetching task images, tasks and task statuses. Every
 * operation takes a caller-supplied token and may throw ZoomRestException.
 */
package com.dortavik.zoom.wms.client.service;

import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.wms.client.dto.request.PreAssignedTaskRequestDto;
import com.dortavik.zoom.wms.client.dto.request.TaskCreateAssignDto;
import com.dortavik.zoom.wms.client.dto.request.TaskIdentifierDto;
import com.dortavik.zoom.wms.client.dto.request.ZBTaskDto;
import com.dortavik.zoom.wms.client.dto.response.EntityImageDto;
import com.dortavik.zoom.wms.client.dto.response.PreAssignedTaskDto;
import com.dortavik.zoom.wms.client.dto.response.TaskDto;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import com.dortavik.zoom.wms.client.enums.TaskStatus;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface WmsService {
  Optional<TaskDto> createTaskAndAssign(TaskCreateAssignDto taskCreateAssignDto, String token) throws ZoomRestException;

  Optional<Boolean> removeConsignmentsFromTaskSync(List<ZBTaskDto> zbTaskDtoList, String token) throws ZoomRestException;

  Optional<Boolean> unAssignAllOpenTasksForOa(String userEmail, String token) throws ZoomRestException;

  /**
   * Returns the images directly rather than wrapped in an Optional, because the implementation
   * turns an empty response into an exception instead of an empty list.
   */
  List<EntityImageDto> getTaskImagesByEntityTypeAndEntityIdIn(List<Long> entityIds, TaskEntityType entityType, String token) throws ZoomRestException;

  Optional<Boolean> deleteLoadingTaskIfNotStartedYet(List<String> cnotes, String entityId, TaskEntityType entityType, String locationCode, String token)
      throws ZoomRestException;

  Optional<PreAssignedTaskDto> createPreAssignTask(PreAssignedTaskRequestDto preAssignedTaskDtoRequest, String token) throws
                                                                                                                          ZoomRestException;

  /**
   * This is one of three lookups that return a plain collection. In each of them an empty response
   * surfaces as an exception rather than as an empty result.
   */
  Map<Long, TaskDto> getTasksMapByIds(List<Long> taskIdList, String token) throws ZoomRestException;

  /**
   * Accepts any Collection, so a set of identifiers can be passed. TaskIdentifierDto is the map
   * key, so its equals and hashCode decide which entries a caller can find.
   */
  Map<TaskIdentifierDto, TaskStatus> getTasksStatusByIdentifiers(Collection<TaskIdentifierDto> taskIdentifierDtoList,
      String token) throws ZoomRestException;
}
