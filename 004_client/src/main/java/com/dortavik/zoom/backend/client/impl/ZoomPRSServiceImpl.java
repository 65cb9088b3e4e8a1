/*
 * Asks the zoom backend to create a dummy PRS described by a CreateDummyPRSDto, sending it as the
 * request body. The call goes through a RestService that the constructor binds to the configured
 * backend URL, prefix and qualified executor.
 */
package com.dortavik.zoom.backend.client.impl;

import static java.util.Collections.emptyMap;

import com.dortavik.zoom.backend.client.ZoomPRSService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.request.CreateDummyPRSDto;
import com.dortavik.zoom.backend.client.enums.rest.ZoomPRSRestRequest;
import com.dortavik.zoom.util.commons.exception.ZoomException;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class ZoomPRSServiceImpl implements ZoomPRSService {

  private static final Logger log = LoggerFactory.getLogger(ZoomPRSServiceImpl.class);
  /**
   * Created at field initialisation, so it exists before the constructor body calls initialise on
   * it.
   */
  private final RestService restService = new RestServiceImpl();

  @Autowired
  public ZoomPRSServiceImpl(ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment environment,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
      RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    restService.initialise(environment, zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout, zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Boolean createDummyPRS(CreateDummyPRSDto createDummyPRSDto, String token) {
    Optional<Boolean> optionalResponse;
    try {
      optionalResponse = restService.executeRest(ZoomPRSRestRequest.CREATE_DUMMY_PRS,
              emptyMap(), emptyMap(), createDummyPRSDto, token, null);
    } catch (ZoomRestException e) {
      // Converts the failure to the unchecked ZoomException, keeping its message, error details
      // and cause.
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // An empty reply yields false instead of an exception, so a caller cannot tell a missing
    // answer from an explicit false from the backend.
    return optionalResponse.orElse(false);
  }
}
