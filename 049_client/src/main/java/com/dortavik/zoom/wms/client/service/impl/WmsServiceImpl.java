/*
 * Implements WmsService by forwarding each call to a single RestService, which init configures
 * once from injected settings: the Spring environment, the WMS base URL, a timeout-aware executor
 * and a property prefix. Each method picks a WmsRestRequest constant and supplies two maps of
 * string parameters, either of which may be empty. It also passes an optional request body and the
 * caller's token, with null as the last argument. Methods returning Optional hand the response
 * straight back. The three lookups returning a plain List or Map unwrap it and throw ZoomException
 * when nothing comes back.
 */
package com.dortavik.zoom.wms.client.service.impl;

import com.dortavik.zoom.util.commons.exception.ZoomException;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;
import com.dortavik.zoom.wms.client.dto.request.PreAssignedTaskRequestDto;
import com.dortavik.zoom.wms.client.dto.request.TaskCreateAssignDto;
import com.dortavik.zoom.wms.client.dto.request.TaskIdentifierDto;
import com.dortavik.zoom.wms.client.dto.request.ZBTaskDto;
import com.dortavik.zoom.wms.client.dto.response.EntityImageDto;
import com.dortavik.zoom.wms.client.dto.response.PreAssignedTaskDto;
import com.dortavik.zoom.wms.client.dto.response.TaskDto;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import com.dortavik.zoom.wms.client.enums.TaskStatus;
import com.dortavik.zoom.wms.client.enums.rest.WmsRestRequest;
import com.dortavik.zoom.wms.client.service.WmsService;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class WmsServiceImpl implements WmsService {

  private static final Logger log = LoggerFactory.getLogger(WmsServiceImpl.class);

  /**
   * Created here rather than injected, so it holds none of the injected settings until init passes
   * them in.
   */
  private final RestService restService = new RestServiceImpl();

  @Value("${zoom.wms.url}")
  private String zoomWmsUrl;

  @Autowired
  private Environment environment;

  @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
  @Autowired
  private RestExecutorWithTimeout zoomRestExecutorWithTimeout;

  @Value("${zoom.wms.property.prefix}")
  private String propertyPrefix;

  @PostConstruct
  public void init() {
    restService.initialise(environment, zoomWmsUrl, zoomRestExecutorWithTimeout, propertyPrefix);
  }

  @Override
  public Optional<TaskDto> createTaskAndAssign(TaskCreateAssignDto taskCreateAssignDto, String token) throws ZoomRestException {
    return restService.executeRest(WmsRestRequest.CREATE_TASK_AND_ASSIGN_OA, Collections.emptyMap(),
        Collections.emptyMap(), taskCreateAssignDto, token, null);
  }

  @Override
  public Optional<Boolean> removeConsignmentsFromTaskSync(List<ZBTaskDto> zbTaskDtoList, String token) throws ZoomRestException {
    return restService.executeRest(WmsRestRequest.REMOVE_CONSIGNMENTS_FROM_TASK_SYNC, Collections.emptyMap(),
        Collections.emptyMap(), zbTaskDtoList, token, null);
  }

  @Override
  public Optional<Boolean> unAssignAllOpenTasksForOa(String userEmail, String token) throws ZoomRestException {
    // Sends no body. The email travels only in the second map, and a null email is still accepted
    // because singletonMap allows null values.
    return restService.executeRest(WmsRestRequest.UN_ASSIGN_ALL_OPEN_TASKS_FOR_OA, Collections.emptyMap(),
        Collections.singletonMap("userEmail", userEmail), null, token, null);
  }

  @Override
  public List<EntityImageDto> getTaskImagesByEntityTypeAndEntityIdIn(List<Long> entityIds, TaskEntityType entityType, String token)
      throws ZoomRestException {
    final Optional<List<EntityImageDto>> optionalResponse =
        restService.executeRest(WmsRestRequest.GET_VEHICLE_UTILITY_IMAGES, Collections.singletonMap("entityType", entityType.name()),
            Collections.emptyMap(), entityIds, token, null);

    // An empty response becomes an exception with a fixed message, so callers never see an empty
    // result from this method.
    return optionalResponse.orElseThrow(() -> new ZoomException("Error in getting data from zoom-wms"));
  }

  @Override
  public Optional<Boolean> deleteLoadingTaskIfNotStartedYet(List<String> cnotes, String entityId, TaskEntityType entityType,
      String locationCode, String token) throws ZoomRestException {
    // HashMap accepts null values, so a null entityId or locationCode is passed on unchanged. A
    // null entityType, however, fails at name() before the map is complete.
    Map<String, String> paramsMap = new HashMap<>();
    paramsMap.put("entityId", entityId);
    paramsMap.put("entityType", entityType.name());
    paramsMap.put("locationCode", locationCode);

    // The cnote list is the request body, and the three identifiers go in the second map.
    return restService.executeRest(WmsRestRequest.DELETE_LOADING_TASK_IF_NOT_STARTED_YET, Collections.emptyMap(),
        paramsMap, cnotes, token, null);
  }

  @Override
  public Optional<PreAssignedTaskDto> createPreAssignTask(PreAssignedTaskRequestDto preAssignedTaskDtoRequest,
      String token) throws ZoomRestException {
    return restService.executeRest(WmsRestRequest.CREATE_PRE_ASSIGN_TASK, Collections.emptyMap(),
        Collections.emptyMap(), preAssignedTaskDtoRequest, token, null);
  }

  @Override
  public Map<Long, TaskDto> getTasksMapByIds(List<Long> taskIds, String token) throws ZoomRestException {
    final Optional<Map<Long, TaskDto>> optionalResponse =
        restService.executeRest(WmsRestRequest.GET_TASK_MAP, Collections.emptyMap(), Collections.emptyMap(), taskIds, token,
            null);
    // Unwrapped the same way as the images: an empty response throws rather than returning an
    // empty map.
    return optionalResponse.orElseThrow(() -> new ZoomException("Error in getting data from zoom-wms"));
  }

  @Override
  public Map<TaskIdentifierDto, TaskStatus> getTasksStatusByIdentifiers(Collection<TaskIdentifierDto> taskIdentifierDtoList,
      String token) throws ZoomRestException {
    final Optional<Map<TaskIdentifierDto, TaskStatus>> optionalResponse = restService.executeRest(WmsRestRequest.GET_TASK_STATUS_BY_IDENTIFIERS,
        Collections.emptyMap(), Collections.emptyMap(), taskIdentifierDtoList, token, null);
    // The status map is unwrapped the same way, throwing ZoomException when the response is empty.
    return optionalResponse.orElseThrow(() -> new ZoomException("Error in getting data from zoom-wms"));
  }

}
