/*
 * Sends one fixed request, ZoomBackendRestRequest.PAYNEAR_DUMMY_USER, to a backend whose URL and
 * prefix come from ZoomBackendClientRestConfig. The constructor builds and initialises a private
 * RestServiceImpl once, and each call then reuses it. The response is logged, and any
 * ZoomRestException is rewrapped as a ZoomException.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.PayNearRestService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.enums.rest.ZoomBackendRestRequest;
import com.dortavik.zoom.util.commons.exception.ZoomException;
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

/**
 * Spring creates this as a bean, so the constructor runs once with the injected config,
 * environment and executor.
 */
@Service
public class PayNearRestServiceImpl implements PayNearRestService {

  private static final Logger log =
      LoggerFactory.getLogger(PayNearRestServiceImpl.class);
  /**
   * Belongs to this instance and is not injected, so it can be used only after the constructor has
   * called initialise.
   */
  private final RestService restService;

  @Autowired
  public PayNearRestServiceImpl(ZoomBackendClientRestConfig zoomBackendClientRestConfig,
                                Environment environment,
                                @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
                                    RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    // Built here instead of injected, so its settings come only from the initialise call below.
    this.restService = new RestServiceImpl();
    // Binds the URL, prefix, environment and qualified executor, and must run before any
    // executeRest call.
    restService.initialise(environment, zoomBackendClientRestConfig.getUrl(), zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public void createPayNearZoomUsersForHandover(String token) {
    try {
      // Both maps are empty and two arguments are null, so only the request type and the caller's
      // token vary; the token is passed unchanged, even when null.
      Optional<String> optionalResponse = restService
          .executeRest(
              ZoomBackendRestRequest.PAYNEAR_DUMMY_USER,
              Collections.emptyMap(),
              Collections.emptyMap(),
              null,
              token,
              null);
      // String.valueOf prints Optional.empty or the wrapped body, and nothing is returned to the
      // caller.
      log.info(String.valueOf(optionalResponse));
    } catch (ZoomRestException e) {
      // Keeps the message, error details and cause, so callers see a ZoomException in place of a
      // ZoomRestException.
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
  }
}
