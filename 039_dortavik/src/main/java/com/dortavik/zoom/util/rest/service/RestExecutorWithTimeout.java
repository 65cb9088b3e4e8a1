/*
 * Contract for one HTTP call that must finish within a time limit, with its body read as the given
 * Jackson JavaType and wrapped in an Optional. The second overload also takes config values for
 * the call. A TimeoutException or ExecutionException reaches the caller when the time limit is
 * exceeded or the call itself fails.
 */
package com.dortavik.zoom.util.rest.service;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.util.configUtility.enums.AppConfig;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.lang.NonNull;

@SuppressWarnings("squid:S00119")
public interface RestExecutorWithTimeout {

  @NonNull
  <T> Optional<T> executeRestWithTimeout(@NonNull String url, @NonNull HttpMethod httpMethod,
      @NonNull HttpEntity<?> entity, @NonNull JavaType expectedType)
      throws ZoomRestException, TimeoutException, ExecutionException;

  @NonNull
  <T> Optional<T> executeRestWithTimeout(@NonNull String url, @NonNull HttpMethod httpMethod,
      @NonNull HttpEntity<?> entity, @NonNull JavaType expectedType,
      @NonNull Map<AppConfig, String> configs)
      throws ZoomRestException, TimeoutException, ExecutionException;
}
