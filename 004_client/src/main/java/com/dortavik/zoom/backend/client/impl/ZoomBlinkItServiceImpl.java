/*
 * Sends date-change updates and cnote detail lookups to the backend over REST via one RestService
 * built and initialised in the constructor. Both methods skip the request for null or empty input
 * and return a new empty ArrayList. Otherwise they post the list as the request body, and they
 * wrap a ZoomRestException into a ZoomException that keeps its message, error details and cause.
 * They differ on an empty response: changeAdDate throws, while getBlinkItCnDetails returns an
 * empty list.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.ZoomBlinkItService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.request.blinkit.BlinkItAdDateUpdateDTO;
import com.dortavik.zoom.backend.client.dto.response.blinkit.BlinkItAdDateChangeResponseDTO;
import com.dortavik.zoom.backend.client.dto.response.blinkit.BlinkItCnTrackingDetailsDto;
import com.dortavik.zoom.backend.client.enums.rest.BlinkItRestRequest;
import com.dortavik.zoom.util.commons.exception.ZoomException;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@Slf4j
public class ZoomBlinkItServiceImpl implements ZoomBlinkItService {

  private final RestService restService;

  @Autowired
  public ZoomBlinkItServiceImpl(
      final ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      final Environment environment,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          final RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    // The client is created and initialised at once, so no method can reach executeRest before
    // initialise.
    this.restService = new RestServiceImpl();
    this.restService.initialise(
        environment,
        zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public List<BlinkItAdDateChangeResponseDTO> changeAdDate(
      final List<BlinkItAdDateUpdateDTO> blinkItAdDateUpdateDTOs, final String token) {

    // With no @NonNull here, CollectionUtils.isEmpty covers both null and empty input; the list
    // returned in that case is mutable.
    if (CollectionUtils.isEmpty(blinkItAdDateUpdateDTOs)) {
      return new ArrayList<>();
    }
    Optional<List<BlinkItAdDateChangeResponseDTO>> optionalResponse;

    try {
      optionalResponse =
          restService.executeRest(
              BlinkItRestRequest.CHANGE_AD_DATE,
              Collections.emptyMap(),
              Collections.emptyMap(),
              blinkItAdDateUpdateDTOs,
              token,
              null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // An empty response is treated as a failure here, unlike in getBlinkItCnDetails.
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Error Changing AD Date in backend"));
  }

  @Override
  public List<BlinkItCnTrackingDetailsDto> getBlinkItCnDetails(
      final List<String> cnotes, final String token) {

    // Same guard: null or an empty list of cnotes returns a fresh empty list without a request.
    if (CollectionUtils.isEmpty(cnotes)) {
      return new ArrayList<>();
    }
    Optional<List<BlinkItCnTrackingDetailsDto>> optionalResponse;

    try {
      optionalResponse =
          restService.executeRest(
              BlinkItRestRequest.GET_BLINKIT_CN_DETAILS,
              Collections.emptyMap(),
              Collections.emptyMap(),
              cnotes,
              token,
              null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // An empty reply yields the immutable Collections.emptyList(), so this method returns a
    // mutable list for empty input but an immutable one for an empty reply.
    return optionalResponse.orElse(Collections.emptyList());
  }
}
