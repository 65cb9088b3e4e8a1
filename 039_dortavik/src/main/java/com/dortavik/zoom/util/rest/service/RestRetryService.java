package com.dortavik.zoom.util.rest.service;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.util.configUtility.enums.AppConfig;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.Map;
import java.util.Optional;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

/**
 * Url-level variant of RestRequestRetryService. The caller builds the HttpEntity and JavaType
 * itself instead of passing a RestRequest.
 */
public interface RestRetryService {

  /**
   * defaultConfigs may be null. Per-call configs are optional as well.
   */
  void initialise(
      @NonNull RestExecutorWithTimeout restExecutorWithTimeout,
      @Nullable Map<AppConfig, String> defaultConfigs);

  /**
   * Method to make blocking calls to API with retries.
   *
   * @param url Rest API
   * @param httpMethod Http method
   * @param entity Request payload
   * @param expectedType Response type in case of success
   * @param configs Contains the updated values of codes
   * @return output    API response
   * @throws ZoomRestException unknown cause
   */
  @NonNull
  <T> Optional<T> executeRestWithRetry(
      @NonNull String url,
      @NonNull HttpMethod httpMethod,
      @NonNull HttpEntity<?> entity,
      @NonNull JavaType expectedType,
      @Nullable Map<AppConfig, String> configs) throws ZoomRestException;

}
