package com.dortavik.zoom.wms.client.service;

import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.wms.client.dto.request.TaskCreateAssignDto;
import com.dortavik.zoom.wms.client.dto.request.ZBTaskDto;
import com.dortavik.zoom.wms.client.dto.response.TaskDto;

import java.util.List;
import java.util.Optional;

/**
 * Client contract for three WMS operations: creating and assigning a task, removing consignments
 * from tasks, and unassigning a user's open tasks. Each takes a caller token, returns an Optional
 * and declares ZoomRestException.
 */
public interface WmsService {

	Optional<TaskDto> createTaskAndAssign(TaskCreateAssignDto taskCreateAssignDto, String token)
		throws ZoomRestException;

	Optional<Boolean> removeConsignmentsFromTaskSync(List<ZBTaskDto> zbTaskDtoList, String token)
		throws ZoomRestException;

	Optional<Boolean> unAssignAllOpenTasksForOa(String userEmail, String token) throws ZoomRestException;

}
