/*
 * Fetches the maximum weight and volume for a vehicle type from the backend over REST and returns
 * them as an optional pair of doubles. The constructor builds its own RestServiceImpl and
 * initialises it with the configured URL, prefix, environment and the qualified timeout executor,
 * and the lookup method then sends its request through that instance. The response is turned into
 * a Pair by PairUtils using the field-injected ObjectMapper. REST failures are rethrown as
 * ZoomException.
 */
package com.dortavik.zoom.backend.client.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.backend.client.ZoomVehicleTypeService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.enums.rest.ZoomTripRestRequest;
import com.dortavik.zoom.backend.client.utils.PairUtils;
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
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Service;

@Service
public class ZoomVehicleTypeServiceImpl implements ZoomVehicleTypeService {
  private static final Logger log = LoggerFactory.getLogger(ZoomVehicleTypeServiceImpl.class);
  private final RestService restService;
  /**
   * Field-injected, so it is only set after the constructor has run; it is read inside the lookup
   * method and never during construction.
   */
  @Autowired private ObjectMapper objectMapper;

  @Autowired
  public ZoomVehicleTypeServiceImpl(
      ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment environment,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    restService = new RestServiceImpl();
    // initialise has to run before any executeRest call; every request from this class uses the
    // URL and prefix fixed here.
    restService.initialise(
        environment,
        zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Optional<Pair<Double, Double>> getMaxWeightAndVolumeForVehicleType(
      String vehicleType, String token) {
    try {
      // A null vehicle type falls back to "FT_32" and goes in the first parameter map, with no
      // body. An empty result stays empty. A present one is mapped through "first" and "second",
      // so for example {"first": 9000, "second": 32} gives Pair(9000.0, 32.0).
      return restService
          .executeRest(
              ZoomTripRestRequest.GET_MAX_WEIGHT_AND_VOLUME_FOR_VEHICLE_TYPE,
              Collections.singletonMap(
                  "vehicleType", Optional.ofNullable(vehicleType).orElse("FT_32")),
              Collections.emptyMap(),
              null,
              token,
              null)
          .map(PairUtils.convertToPair(objectMapper, Double.class, Double.class));
    } catch (ZoomRestException e) {
      // Keeps the message and error details of the REST failure and chains it as the cause, so
      // callers only have to handle ZoomException.
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
  }
}
