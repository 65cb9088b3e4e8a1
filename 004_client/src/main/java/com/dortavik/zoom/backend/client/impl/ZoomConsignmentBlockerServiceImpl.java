/*
 * Asks the backend which consignment notes are blocked, and for what reasons, for a trip-linked
 * entity. The entity type is validated first, and an empty set of notes then returns an empty map
 * with no request. Otherwise the notes go out as the body, with the trip type and an optional
 * entity id as query parameters. A REST exception or an empty response becomes a ZoomException.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.ZoomConsignmentBlockerService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.enums.rest.ZoomBackendRestRequest;
import com.dortavik.zoom.util.commons.exception.ZoomException;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class ZoomConsignmentBlockerServiceImpl implements ZoomConsignmentBlockerService {

  private static final Logger log = LoggerFactory.getLogger(ZoomConsignmentBlockerServiceImpl.class);
  /**
   * Each instance owns its own RestService, initialised in the constructor.
   */
  private final RestService restService;

  @Autowired
  public ZoomConsignmentBlockerServiceImpl(
      ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment environment,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    restService = new RestServiceImpl();
    restService.initialise(
        environment,
        zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Map<String, Set<String>> getBlockedCnoteToReasonMap(
          final Set<String> cnotes, final TaskEntityType taskEntityType, final String entityId, final String token) {
    // The type check runs before the empty check, so an invalid type fails even when no cnotes are
    // given.
    if (!TaskEntityType.TRIP_LINKED_ENTITY_TYPES.contains(taskEntityType)) {
      throw new ZoomException("Invalid entity type for trip linked task: %s", taskEntityType);
    }
    if (CollectionUtils.isEmpty(cnotes)) {
      return Collections.emptyMap();
    }

    final Map<String, String> params = new HashMap<>();
    params.put("tripType", taskEntityType.name());
    // entityId is optional and is left out of the query when it is null.
    if(entityId != null) {
      params.put("entityId", entityId);
    }
    final Optional<Map<String, Set<String>>> optionalResponse;
    try {
      // The cnote set is sent as the request body as it was given, without being copied to a list.
      optionalResponse =
          restService.executeRest(
              ZoomBackendRestRequest.GET_BLOCKED_CNOTE_TO_REASONS_MAP,
              Collections.emptyMap(),
              params,
              cnotes,
              token,
              null);
    } catch (final ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // An empty response is reported as an error rather than as an empty map.
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Cannot fetch box data"));
  }
}
