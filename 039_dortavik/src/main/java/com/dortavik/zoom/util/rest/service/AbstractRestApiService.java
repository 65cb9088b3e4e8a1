/*
 * Contract for REST calls in three layers: one call takes an explicit timeout and retry count, one
 * fills in the defaults, and one reduces the result to the body when the response is judged
 * successful. An empty Optional means no usable response, and logHttpCalls switches request and
 * response logging.
 */
package com.dortavik.zoom.util.rest.service;

import java.util.Optional;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

public interface AbstractRestApiService {

  <T> Optional<T> executeRestApiAndReturnSuccessObject(String url, HttpMethod httpMethod,
      HttpEntity entity, Class<T> expectedClass, boolean logHttpCalls);

  <T> Optional<ResponseEntity<T>> executeRestApi(String url, HttpMethod httpMethod,
      HttpEntity entity, Class<T> expectedClass, boolean logHttpCalls);

  <T> Optional<ResponseEntity<T>> executeRestApiWithRetry(String url, HttpMethod httpMethod,
      HttpEntity entity, Class<T> expectedClass, Long timeoutMillis, Integer retryAttempts,
      boolean logHttpCalls);
}
