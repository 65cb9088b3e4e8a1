package com.dortavik.zoom.util.rest.service;

import com.dortavik.zoom.util.configUtility.enums.AppConfig;
import com.dortavik.zoom.util.rest.enums.RestRequest;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.Map;
import java.util.Optional;

import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;
import org.springframework.util.MultiValueMap;

/**
 * Request-level entry point. The endpoint comes from a RestRequest, while path and query params,
 * body, JWT and other headers are supplied per call. Calls are made through the executor given to
 * initialise, and every map argument may be null.
 */
public interface RestRequestRetryService {

  /**
   * Method to initialise rest executor which is used to make calls to API.
   *
   * @param requestAgent Name of request agent
   * @param restExecutorWithTimeout An instance of RestExecutorWithTimeout to perform API calls
   * @param defaultConfigs Map of default configs against which the given request agent will work
   */
  void initialise(@NonNull String requestAgent, @NonNull RestExecutorWithTimeout restExecutorWithTimeout,
      @Nullable Map<AppConfig, String> defaultConfigs);

  /**
   * This method is to be used to make all rest calls with a retry mechanism, in case of failure.
   *
   * @param restRequest Instance of RestRequest containing the details of request
   * @param pathParams Map containing the path variables for the API call
   * @param queryParams MultiMap containing the query parameters for the API call
   * @param body Request body for the rest call
   * @param jwtTokenString Auth header for the API call
   * @param configs Map of all the available configs
   * @param otherHeaders Other headers to added to the request
   * @param <T> Type of expected response. If the type specified is not accurate, exceptions might
   *     be thrown by JSON parsing method
   * @return Optional of response if the defined type for successful parsing expected. Returns
   *     Optional.empty() if response comes as success, but empty response
   * @throws ZoomRestException
   */
  @NonNull
  <T> Optional<T> executeRestWithRetry(@NonNull RestRequest restRequest,
                                              @Nullable Map<String, String> pathParams,
                                              @Nullable MultiValueMap<String, String> queryParams,
                                              @Nullable Object body,
                                              @Nullable String jwtTokenString,
                                              @Nullable Map<AppConfig, String> configs,
                                              @Nullable MultiValueMap<String, String> otherHeaders)
      throws ZoomRestException;

}
