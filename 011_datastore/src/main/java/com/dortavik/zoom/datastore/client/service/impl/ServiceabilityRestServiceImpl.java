/*
 * Implements the datastore serviceability queries over a private RestServiceImpl. The constructor
 * creates it, and init configures it after Spring injects baseUrl and propertyPrefix, so no query
 * may run before init. Each method picks one DatastoreRetryRestRequest, passes its input either as
 * the request body or as named parameters, forwards the token and unwraps the Optional result. An
 * absent result always becomes a ZoomRestException with the message Response Not Present, so
 * callers get either a value or an exception, never an empty Optional.
 */
package com.dortavik.zoom.datastore.client.service.impl;

import com.dortavik.zoom.datastore.client.dto.request.PincodeFilteringServiceabilityRequestDto;
import com.dortavik.zoom.datastore.client.dto.request.ServiceabilityRequestDto;
import com.dortavik.zoom.datastore.client.dto.response.PincodeServiceabilityV2ResponseDto;
import com.dortavik.zoom.datastore.client.dto.response.ServiceabilityResponseDto;
import com.dortavik.zoom.datastore.client.service.ServiceabilityRestService;
import com.dortavik.zoom.datastore.enums.DatastoreRetryRestRequest;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class ServiceabilityRestServiceImpl implements ServiceabilityRestService {

  /**
   * Owned by this bean alone; the other datastore clients each build their own instance and do not
   * share this one.
   */
  private final RestService restService;
  private final Environment environment;
  private final RestExecutorWithTimeout zoomRestExecutorWithTimeout;

  @Value("${zoom.datastore.url}")
  private String baseUrl;

  @Value("${zoom.datastore.prefix}")
  private String propertyPrefix;

  public ServiceabilityRestServiceImpl(@Qualifier("zoomUtilsZoomRestExecutorWithTimeout") RestExecutorWithTimeout zoomRestExecutorWithTimeout,
      Environment environment) {
    this.restService = new RestServiceImpl();
    this.zoomRestExecutorWithTimeout = zoomRestExecutorWithTimeout;
    this.environment = environment;
  }

  @PostConstruct
  public void init() {
    // Field injection happens after the constructor, so this is the earliest point where baseUrl
    // and propertyPrefix are non-null.
    restService.initialise(environment, baseUrl, zoomRestExecutorWithTimeout, propertyPrefix);
  }

  @Override
  public Map<ServiceabilityRequestDto, ServiceabilityResponseDto> getExternalServiceability(
      List<ServiceabilityRequestDto> externalServiceabilityRequestDto, String token)
      throws ZoomRestException {

    // The request list is sent as the body, and the returned map is keyed by request DTO, so
    // callers look up each result by the DTO they sent.
    Optional<Map<ServiceabilityRequestDto, ServiceabilityResponseDto>> responseDtoMap = restService
        .executeRest(DatastoreRetryRestRequest.GET_EXTERNAL_SERVICEABILITY, Collections.emptyMap(),
            Collections.emptyMap(), externalServiceabilityRequestDto, token, null);

    if (!responseDtoMap.isPresent()) {
      throw new ZoomRestException("Response Not Present");
    }

    return responseDtoMap.get();
  }

  @Override
  public Map<ServiceabilityRequestDto, ServiceabilityResponseDto> getInternalServiceability(
      List<ServiceabilityRequestDto> internalServiceabilityRequestDto, String token)
      throws ZoomRestException {

    // Same shape as getExternalServiceability; only the request enum differs.
    Optional<Map<ServiceabilityRequestDto, ServiceabilityResponseDto>> responseDtoMap = restService
        .executeRest(DatastoreRetryRestRequest.GET_INTERNAL_SERVICEABILITY, Collections.emptyMap(),
            Collections.emptyMap(), internalServiceabilityRequestDto, token, null);

    if (!responseDtoMap.isPresent()) {
      throw new ZoomRestException("Response Not Present");
    }

    return responseDtoMap.get();
  }

  @Override
  public List<PincodeServiceabilityV2ResponseDto> getAllPincodeServiceabilityExternal(
      String clientCode, String opaCategoryName, String odaCategoryName,
      LocalDateTime timestamp, String token) throws ZoomRestException {

    // timestamp.toString() is evaluated here whatever the log level, so a null timestamp throws
    // NullPointerException before any request is made.
    log.debug(
        "Calling datastore with getAllPincodeServiceabilityExternal request and client code {}, "
            + "opaCategoryName {}, odaCategoryName {}, "
            + "timestamp {}", clientCode, opaCategoryName, odaCategoryName,
        timestamp.toString());

    // Inputs go as named parameters in the second map, with no body. HashMap accepts null values,
    // so a null client code or category name is put in as null rather than rejected here.
    Map<String, String> paramMap = new HashMap<>();
    paramMap.put("client_code", clientCode);
    paramMap.put("opa_category_name", opaCategoryName);
    paramMap.put("oda_category_name", odaCategoryName);
    // LocalDateTime.toString gives ISO-8601 text: a date, a T and a time, with seconds and
    // fractions left out when they are zero.
    paramMap.put("timestamp", timestamp.toString());
    Optional<List<PincodeServiceabilityV2ResponseDto>> responseDtoList = restService
        .executeRest(
            DatastoreRetryRestRequest.GET_ALL_PINCODE_SERVICEABILITY_EXTERNAL,
            Collections.emptyMap(), paramMap, null,
            token, null);

    if (!responseDtoList.isPresent()) {
      throw new ZoomRestException("Response Not Present");
    }

    return responseDtoList.get();
  }

  @Override
  public List<Integer> getFilteredPincodesBasedOnParams(
      PincodeFilteringServiceabilityRequestDto pincodeFilteringServiceabilityRequestDto, String token)
      throws ZoomRestException {

    log.debug("Calling datastore with getFilteredPincodesBasedOnParams dto: {} ", pincodeFilteringServiceabilityRequestDto);

    // The filter DTO is the body, and the response holds only pincodes as integers.
    Optional<List<Integer>> responseDtoList = restService
        .executeRest(
            DatastoreRetryRestRequest.GET_PINCODE_SERVICEABLE_BASED_ON_PARAMS,
            Collections.emptyMap(), Collections.emptyMap(), pincodeFilteringServiceabilityRequestDto,
            token, null);

    if (!responseDtoList.isPresent()) {
      throw new ZoomRestException("Response Not Present");
    }

    return responseDtoList.get();
  }

  @Override
  public List<PincodeServiceabilityV2ResponseDto> getFilteredPincodeServiceabilities(
      PincodeFilteringServiceabilityRequestDto requestDto, String token) throws ZoomRestException {

    // Same body and empty maps as getFilteredPincodesBasedOnParams, but a different request enum,
    // whose response is read as full PincodeServiceabilityV2ResponseDto records.
    Optional<List<PincodeServiceabilityV2ResponseDto>> responseDtoList = restService
        .executeRest(
            DatastoreRetryRestRequest.GET_DETAILED_PINCODE_SERVICEABLE_BASED_ON_PARAMS,
            Collections.emptyMap(), Collections.emptyMap(), requestDto, token, null);

    if (!responseDtoList.isPresent()) {
      throw new ZoomRestException("Response Not Present");
    }

    return responseDtoList.get();
  }
}
