/*
 * Implements the WMS client by mapping each method onto one WmsRestRequest constant and handing it
 * to a single RestService. The service is created with the object but only configured in init,
 * which Spring runs after injecting the base URL, Environment, timed executor and property prefix,
 * so init must run before any call. Each method then passes two maps, an optional payload, the
 * token and a trailing null to executeRest.
 */
package com.dortavik.zoom.wms.client.service.impl;

import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;
import com.dortavik.zoom.wms.client.dto.request.TaskCreateAssignDto;
import com.dortavik.zoom.wms.client.dto.request.ZBTaskDto;
import com.dortavik.zoom.wms.client.dto.response.TaskDto;
import com.dortavik.zoom.wms.client.enums.rest.WmsRestRequest;
import com.dortavik.zoom.wms.client.service.WmsService;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class WmsServiceImpl implements WmsService {

    /**
     * Built with new rather than injected, so it is not a Spring bean and gets its settings only
     * through init.
     */
    @SuppressWarnings("deprecation")
    private final RestService restService = new RestServiceImpl();
    @Value("${zoom.wms.url}")
    private String zoomWmsUrl;
    @Autowired
    private Environment environment;
    @Autowired
    @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
    private RestExecutorWithTimeout zoomRestExecutorWithTimeout;
    @Value("${zoom.wms.property.prefix}")
    private String propertyPrefix;

    /**
     * Runs once after field injection, so all four injected values are set by the time they reach
     * initialise.
     */
    @PostConstruct
    public void init() {
        restService.initialise(environment, zoomWmsUrl, zoomRestExecutorWithTimeout, propertyPrefix);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Optional<TaskDto> createTaskAndAssign(TaskCreateAssignDto taskCreateAssignDto,
                                                 String token) throws ZoomRestException {
        // Both maps stay empty; the constant fixes POST on /tasks and a TASK_DTO response type.
        return restService.executeRest(WmsRestRequest.CREATE_TASK_AND_ASSIGN_OA,
                                       Collections.emptyMap(),
                                       Collections.emptyMap(),
                                       taskCreateAssignDto,
                                       token,
                                       null);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Optional<Boolean> removeConsignmentsFromTaskSync(List<ZBTaskDto> zbTaskDtoList,
                                                            String token) throws ZoomRestException {
        // Nothing checks the list here, so an empty list is still passed on to executeRest.
        return restService.executeRest(WmsRestRequest.REMOVE_CONSIGNMENTS_FROM_TASK_SYNC,
                                       Collections.emptyMap(),
                                       Collections.emptyMap(),
                                       zbTaskDtoList,
                                       token,
                                       null);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Optional<Boolean> unAssignAllOpenTasksForOa(String userEmail, String token) throws ZoomRestException {
        // The email is the only map entry, under the key userEmail, and the slot the other two
        // methods fill with their request object is null here.
        return restService.executeRest(WmsRestRequest.UN_ASSIGN_ALL_OPEN_TASKS_FOR_OA,
                                       Collections.emptyMap(),
                                       Collections.singletonMap("userEmail", userEmail),
                                       null,
                                       token,
                                       null);
    }
}
