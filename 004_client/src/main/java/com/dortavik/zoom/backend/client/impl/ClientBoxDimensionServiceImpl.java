/*
 * Fetches client box dimensions from the backend over REST through one privately built
 * RestService. Each lookup builds its parameters and calls executeRest with a request constant and
 * the caller's token. A checked ZoomRestException is turned into a ZoomException that keeps its
 * message, error details and cause. An empty Optional from the call is also raised as a
 * ZoomException, so callers get either a value or an exception, never an empty result.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.ClientBoxDimensionService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.response.ClientBoxDimensionDto;
import com.dortavik.zoom.backend.client.enums.rest.ZoomClientBoxRestRequest;
import com.dortavik.zoom.util.commons.exception.ZoomException;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.NonNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@Service
public class ClientBoxDimensionServiceImpl implements ClientBoxDimensionService {
  /**
   * Set once in the constructor and only read afterwards, so every method shares the same base
   * URL, prefix and timeout executor.
   */
  private final RestService restService;

  @Autowired
  public ClientBoxDimensionServiceImpl(
      final ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      final Environment environment,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          final RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    // The RestServiceImpl is created here rather than injected, so initialise must run before any
    // executeRest call; doing both in the constructor guarantees that order.
    this.restService = new RestServiceImpl();
    this.restService.initialise(
        environment,
        zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public ClientBoxDimensionDto getByBoxCodeAndClientCode(
      @NonNull String boxCode,
      @NonNull String clientCode,
      @NonNull String token) {
    Optional<ClientBoxDimensionDto> dimensionDto;
    try {
      Map<String, String> paramMap = new HashMap<>();
      // The client code goes in this parameter map, while the box code travels in its own
      // singleton map as the second argument.
      paramMap.put("clientCode", clientCode);
      dimensionDto =
          restService.executeRest(
              ZoomClientBoxRestRequest.GET_CLIENT_BOX_DIMENSION_BY_BOX_CODE,
              Collections.singletonMap("boxCode", boxCode),
              paramMap,
              null,
              token,
              null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }

    return dimensionDto.orElseThrow(
        () -> new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public List<ClientBoxDimensionDto> getByBoxCodesInAndClientCode(
      @NonNull List<String> boxCodes,
      @NonNull String clientCode,
      @NonNull String token) {

    // The list is already null-checked by @NonNull, so this only catches an empty list, which
    // returns an immutable empty list without calling the backend.
    if (CollectionUtils.isEmpty(boxCodes)) {
      return Collections.emptyList();
    }
    MultiValueMap<String, String> paramMap = new LinkedMultiValueMap();
    // addAll stores each code as a separate value under one key, so ["A","B"] becomes boxCodes=[A,
    // B] rather than one joined string; put then sets clientCode to a one-element list.
    paramMap.addAll("boxCodes", boxCodes);
    paramMap.put("clientCode", Collections.singletonList(clientCode));
    Optional<List<ClientBoxDimensionDto>> boxDimensions;
    try {
      boxDimensions =
          restService.executeRest(
              ZoomClientBoxRestRequest.GET_CLIENT_BOX_DIMENSIONS_FOR_BOX_CODES,
              Collections.emptyMap(),
              paramMap,
              null,
              token,
              null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }

    // Unlike the empty-input shortcut above, an empty response here is an error, not an empty
    // list.
    return boxDimensions.orElseThrow(
        () -> new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public List<ClientBoxDimensionDto> getZoomBoxDimension(
      @NonNull String clientCode,
      @NonNull String serviceType,
      @NonNull String serviceCategory,
      @NonNull Long bookingTimestamp,
      boolean isRTOCn,
      @NonNull String token) {
    Map<String, String> paramMap = new HashMap<>();
    paramMap.put("clientCode", clientCode);
    paramMap.put("serviceType", serviceType);
    paramMap.put("serviceCategory", serviceCategory);
    // Non-string values are sent as text: a timestamp of 1234L becomes "1234" and isRTOCn true
    // becomes "true". The primitive boolean cannot be null, so it has no @NonNull.
    paramMap.put("bookingTimestamp", bookingTimestamp.toString());
    paramMap.put("isRTOCn", String.valueOf(isRTOCn));

    Optional<List<ClientBoxDimensionDto>> boxDimensions;
    try {
      boxDimensions =
          restService.executeRest(
              ZoomClientBoxRestRequest.GET_CMS_BOX_DIMENSIONS,
              Collections.emptyMap(),
              paramMap,
              null,
              token,
              null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }

    return boxDimensions.orElseThrow(
        () -> new ZoomException("Error in getting data from zoom-backend"));
  }
}
