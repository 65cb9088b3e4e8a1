package com.dortavik.zoom.util.rest.service;

import com.dortavik.zoom.util.rest.enums.RetryRestRequest;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.Map;
import java.util.Optional;

import org.springframework.core.env.Environment;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;
import org.springframework.util.MultiValueMap;

/**
 * Client-level entry point: one instance per remote service, initialised with its base URL, the
 * executor that makes the calls and the property prefix its REST configs are read under. Each call
 * is described by a RetryRestRequest.
 */
public interface RestService {

  void initialise(@NonNull Environment environment, @NonNull String baseUrl,
      @NonNull RestExecutorWithTimeout restExecutorWithTimeout, @Nullable String propertyPrefix);

  @NonNull
  <T> Optional<T> executeRest(@NonNull RetryRestRequest retryRestRequest,
      @Nullable Map<String, String> pathVariableValueMap,
      @Nullable Map<String, String> paramMap,
      @Nullable Object body, @Nullable String token,
      @Nullable Map<String, String> customHeaders) throws ZoomRestException;

  @NonNull
  <T> Optional<T> executeRest(@NonNull RetryRestRequest retryRestRequest,
      @Nullable Map<String, String> pathVariableValueMap,
      @Nullable MultiValueMap<String, String> paramMap,
      @Nullable Object body, @Nullable String token,
      @Nullable MultiValueMap<String, String> customHeaders) throws ZoomRestException;
}
