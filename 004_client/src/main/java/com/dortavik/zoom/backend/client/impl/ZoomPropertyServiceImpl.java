/*
 * Fetches one backend property by name through a RestService that the constructor initialises from
 * the backend URL, prefix, environment and timeout executor.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.ZoomPropertyService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.response.ZoomPropertyDto;
import com.dortavik.zoom.backend.client.enums.rest.ZoomBackendRestRequest;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class ZoomPropertyServiceImpl implements ZoomPropertyService {

  private static final Logger log = LoggerFactory.getLogger(ZoomPropertyServiceImpl.class);

  /**
   * Each service in this package holds its own instance. initialise must run before executeRest,
   * and the constructor guarantees that order.
   */
  private final RestService restService = new RestServiceImpl();

  @Autowired
  public ZoomPropertyServiceImpl(ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment env,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout) {

    restService.initialise(env,
        zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  /**
   * The name is passed in the path-variable map, not as a parameter. singletonMap accepts a null
   * name, so no local check stops a null from reaching executeRest. An empty Optional is returned
   * as is.
   */
  @Override
  public Optional<ZoomPropertyDto> getByName(String name, String token) throws ZoomRestException {
    return restService
        .executeRest(ZoomBackendRestRequest.GET_ZOOM_PROPERTY_BY_NAME,
            Collections.singletonMap("name", name),
            Collections.emptyMap(),
            null, token, null);
  }
}
