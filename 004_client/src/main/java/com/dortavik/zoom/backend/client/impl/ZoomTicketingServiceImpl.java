/*
 * Fetches ticketing client details and location records from a remote backend over REST, one
 * lookup per method. The constructor points a single shared RestService at the URL and prefix from
 * ZoomBackendClientRestConfig, using the injected timeout executor, and every method afterwards
 * goes through that instance. Each lookup passes a request constant, an empty map, a one-entry map
 * holding the lookup key, the caller's access token and two nulls, then returns the typed Optional
 * from executeRest.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.ZoomTicketingService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.response.TicketingApiDTO;
import com.dortavik.zoom.backend.client.dto.response.location.TicketingLocationDto;
import com.dortavik.zoom.backend.client.enums.rest.ZoomTicketingRestRequest;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class ZoomTicketingServiceImpl implements ZoomTicketingService {

  /**
   * Created here with new rather than injected, and built by the field initialiser, so it already
   * exists when the constructor body calls initialise on it.
   */
  private final RestService restService = new RestServiceImpl();


  @Autowired
  public ZoomTicketingServiceImpl(
      ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment environment,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout") final RestExecutorWithTimeout
          zoomRestExecutorWithTimeout) {
    // Configures the shared client once; the lookups depend on this having run, and Spring invokes
    // this constructor before the bean is handed out.
    restService
        .initialise(
            environment,
            zoomBackendClientRestConfig.getUrl(),
            zoomRestExecutorWithTimeout,
            zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Optional<TicketingApiDTO> getClientByCnote(
      final String cnote,
      final String accessToken) throws ZoomRestException {

    // The cnote string goes into the map as given, with no null or blank check here.
    return restService
        .executeRest(
            ZoomTicketingRestRequest.CLIENT_BY_CNOTE,
            Collections.emptyMap(),
            Collections.singletonMap("cnote", cnote),
            null,
            accessToken, null);
  }

  @Override
  public Optional<TicketingApiDTO> getClientByPrqId(
      final Long prqId,
      final String accessToken) throws ZoomRestException {
    // prqId.toString() throws NullPointerException when prqId is null, before any request is sent.
    return restService
        .executeRest(
            ZoomTicketingRestRequest.CLIENT_BY_PRQ_ID,
            Collections.emptyMap(),
            Collections.singletonMap("prqId", prqId.toString()),
            null,
            accessToken, null);
  }

  @Override
  public Optional<TicketingLocationDto> getPickupLocationByPrqId(
      final Long pickupId,
      final String accessToken) throws ZoomRestException {

    // The parameter is named pickupId but is sent under the key "pickUpId"; a null id fails on
    // toString the same way.
    return restService
        .executeRest(
            ZoomTicketingRestRequest.PICKUP_LOCATION_BY_PRQ_ID,
            Collections.emptyMap(),
            Collections.singletonMap("pickUpId", pickupId.toString()),
            null,
            accessToken, null);
  }

  @Override
  public Optional<TicketingLocationDto> getToLocationByCnote(
      final String cnote,
      final String accessToken) throws ZoomRestException {
    // Same shape as getClientByCnote, but uses the delivery-location request and yields a
    // TicketingLocationDto.
    return restService
        .executeRest(
            ZoomTicketingRestRequest.DELIVER_LOCATION_BY_CNOTE,
            Collections.emptyMap(),
            Collections.singletonMap("cnote", cnote),
            null,
            accessToken, null);
  }
}
