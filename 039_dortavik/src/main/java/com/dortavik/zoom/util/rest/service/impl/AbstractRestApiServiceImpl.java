/*
 * Runs RestTemplate exchanges on the injected executor so that each attempt is bounded by a
 * timeout, and retries on timeout or failure. Calls flow downward:
 * executeRestApiAndReturnSuccessObject calls executeRestApi, which calls executeRestApiWithRetry
 * with defaults. That method loops over executeRestWithTimeout, which submits getApiResponse to
 * the executor. The injected ObjectMapper only serializes the request and response for optional
 * logging.
 */
package com.dortavik.zoom.util.rest.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.util.rest.constant.RestApiConstants;
import com.dortavik.zoom.util.rest.predicate.RestApiResponsePredicate;
import com.dortavik.zoom.util.rest.service.AbstractRestApiService;

import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class AbstractRestApiServiceImpl implements AbstractRestApiService {

  private static final Logger log = LoggerFactory.getLogger(AbstractRestApiServiceImpl.class);

  private ObjectMapper objectMapper;
  private RestTemplate restTemplate;
  private ExecutorService executorService;

  /**
   * Each dependency is picked by qualifier; the RestTemplate is the two-converter bean from
   * RestApiConfig.
   */
  @Autowired
  public AbstractRestApiServiceImpl(@Qualifier("ZoomUtilsObjectMapper") ObjectMapper objectMapper,
      @Qualifier("ZoomUtilsRestTemplate") RestTemplate restTemplate,
      @Qualifier("ZoomUtilsExecutorService") ExecutorService executorService) {
    this.objectMapper = objectMapper;
    this.restTemplate = restTemplate;
    this.executorService = executorService;
  }

  @Override
  public <T> Optional<T> executeRestApiAndReturnSuccessObject(String url, HttpMethod httpMethod,
      HttpEntity entity, Class<T> expectedClass, boolean logHttpCalls) {
    Optional<ResponseEntity<T>> responseEntity = this
        .executeRestApi(url, httpMethod, entity, expectedClass, logHttpCalls);
    // The predicate needs a present response with a non-null body and, for JsonNode bodies, a
    // SUCCESS requestStatus; otherwise the result is empty.
    if (RestApiResponsePredicate.isRestApiResponseSuccess().test(responseEntity)) {
      return responseEntity.map(HttpEntity::getBody);
    }
    return Optional.empty();
  }

  @Override
  public <T> Optional<ResponseEntity<T>> executeRestApi(String url, HttpMethod httpMethod,
      HttpEntity entity, Class<T> expectedClass, boolean logHttpCalls) {
    // The defaults give a 10000 ms limit per attempt and up to three attempts in total.
    return this.executeRestApiWithRetry(url, httpMethod, entity, expectedClass,
        RestApiConstants.DEFAULT_TIMEOUT_MILLIS, RestApiConstants.DEFAULT_RETRY_ATTEMPTS,
        logHttpCalls);
  }

  @Override
  public <T> Optional<ResponseEntity<T>> executeRestApiWithRetry(String url, HttpMethod httpMethod,
      HttpEntity entity, Class<T> expectedClass, Long timeoutMillis, Integer retryAttempts,
      boolean logHttpCalls) {
    Optional<ResponseEntity<T>> response = Optional.empty();
    // A null count uses the default 2, and larger counts are capped at 5, so 9 becomes 5 and
    // allows six attempts. A negative count skips the loop, so nothing is called and the result is
    // empty.
    Integer retryAttemptsLimit =
        null == retryAttempts ? RestApiConstants.DEFAULT_RETRY_ATTEMPTS : Math
            .min(retryAttempts, RestApiConstants.MAX_RETRY_ATTEMPTS);
    Integer retryCount = 0;
    // Only timeouts and execution failures are retried; the first completed call ends the loop
    while (retryCount <= retryAttemptsLimit) {
      try {
        log.debug("Retry count: {}, url: {}", retryCount, url);
        // A null result, as after an interrupt, becomes an empty Optional and still ends the loop
        // without a retry.
        response = Optional.ofNullable(this
            .executeRestWithTimeout(url, httpMethod, entity, expectedClass, timeoutMillis,
                logHttpCalls));
        break;
      } catch (TimeoutException | ExecutionException e) {
        log.error("API call with retry count {} failed for url {} with exception: {}", retryCount,
            url, e.getMessage());
        // HTTP errors thrown by RestTemplate inside the task arrive wrapped in ExecutionException,
        // so they are retried like timeouts. If every attempt fails, response stays empty.
        retryCount++;
      }
    }
    return response;
  }

  private <T> ResponseEntity<T> executeRestWithTimeout(String url, HttpMethod httpMethod,
      HttpEntity entity, Class<T> expectedClass, Long timeoutMillis, boolean logHttpCalls)
      throws TimeoutException, ExecutionException {
    ResponseEntity<T> responseEntity = null;
    try {
      // A failure to log the request is caught here, so the call still goes ahead.
      if (logHttpCalls) {
        try {
          log.info(
              "requestPayload: url: {}, httpMethod: {}, entity: {}, expectedClass: {}, timeoutMillis: {}",
              url, httpMethod, objectMapper.writeValueAsString(entity), expectedClass,
              timeoutMillis);
        } catch (JsonProcessingException e) {
          log.warn("Could not log requestPayload for url: {}, exception: {}", url, e);
        }
      }
      // Running the exchange on the executor is what lets f.get enforce the per-attempt timeout.
      Future<ResponseEntity<T>> f = executorService
          .submit(() -> getApiResponse(url, httpMethod, entity, expectedClass));
      // A null timeout falls back to 10000 ms; TimeoutException and ExecutionException propagate
      // to the retry loop.
      responseEntity = f.get(
          null == timeoutMillis ? RestApiConstants.DEFAULT_TIMEOUT_MILLIS : timeoutMillis,
          TimeUnit.MILLISECONDS);
      // If serializing the response fails, the catch below only logs it; responseEntity is already
      // set, so the response is still returned.
      if (logHttpCalls) {
        log.info("response: {}", objectMapper.writeValueAsString(responseEntity));
      }
    } catch (JsonProcessingException e) {
      log.warn("Could not log requestPayload/response for url: {}, exception: {}", url, e);
    } catch (InterruptedException e) {
      // The interrupt flag is restored, and null is returned, which the retry loop treats as no
      // response.
      Thread.currentThread().interrupt();
      log.error("Call interrupted for url: {} with exception: {}", url, e);
    }
    return responseEntity;
  }

  private <T> ResponseEntity<T> getApiResponse(String url, HttpMethod httpMethod, HttpEntity entity,
      Class<T> expectedClass) {
    // This runs on an executor thread, so exceptions from exchange reach the caller through the
    // Future.
    return restTemplate.exchange(url, httpMethod, entity, expectedClass);
  }
}
