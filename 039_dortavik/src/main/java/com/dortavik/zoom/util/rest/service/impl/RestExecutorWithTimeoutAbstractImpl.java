/*
 * Runs an HTTP call on a shared thread pool and waits at most a configured number of milliseconds
 * for it. The public path reads the timeout and a log flag from the config map, logs the request
 * without the Authorization header, and submits the subclass's executeRestApi as a task. It logs
 * the response afterwards if the flag is set. Subclasses supply only the blocking call, and a
 * ZoomRestException they throw reaches the caller as a ZoomRestException, not wrapped.
 */
package com.dortavik.zoom.util.rest.service.impl;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.util.commons.utils.ObjectMapperUtils;
import com.dortavik.zoom.util.configUtility.enums.AppConfig;
import com.dortavik.zoom.util.configUtility.exception.ZoomConfigException;
import com.dortavik.zoom.util.rest.enums.RestConfig;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.lang.NonNull;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public abstract class RestExecutorWithTimeoutAbstractImpl implements
    RestExecutorWithTimeout {

  private static final Logger log = LoggerFactory.getLogger(RestExecutorWithTimeoutAbstractImpl.class);

  /**
   * Runs each executeRestApi call, so the calling thread only waits on the returned Future.
   */
  private final ExecutorService executorService;
  protected final ObjectMapper objectMapper;
  protected final RestTemplate restTemplate;

  @Autowired
  public RestExecutorWithTimeoutAbstractImpl(
      @Qualifier(value = "zoomUtilsExecutorService") ExecutorService executorService,
      @Qualifier(value = "zoomUtilsObjectMapper") ObjectMapper objectMapper,
      @Qualifier(value = "zoomUtilsRestTemplate") RestTemplate restTemplate) {
    this.executorService = executorService;
    this.objectMapper = objectMapper;
    this.restTemplate = restTemplate;
  }

  @Override
  @NonNull
  public <T> Optional<T> executeRestWithTimeout(
      @NonNull String url,
      @NonNull HttpMethod httpMethod,
      @NonNull HttpEntity<?> entity,
      @NonNull JavaType expectedType)
      throws ZoomRestException, TimeoutException, ExecutionException {

    // Delegates with an empty config map instead of caller-supplied values.
    return executeRestWithTimeout(url, httpMethod, entity, expectedType, Collections.emptyMap());
  }

  @Override
  @NonNull
  public <T> Optional<T> executeRestWithTimeout(
      @NonNull String url,
      @NonNull HttpMethod httpMethod,
      @NonNull HttpEntity<?> entity,
      @NonNull JavaType expectedType,
      @NonNull Map<AppConfig, String> configs)
      throws TimeoutException, ExecutionException, ZoomRestException {

    long timeoutMillis;
    boolean logBodyAndResponse;
    try {
      // If either value cannot be fetched, the ZoomConfigException becomes a ZoomRestException
      // whose error details come from it, and no request is sent.
      timeoutMillis = RestConfig.TIMEOUT_MILLIS.fetchValue(configs, Long.class);
      logBodyAndResponse = RestConfig.LOG_BODY_AND_RESPONSE.fetchValue(configs, Boolean.class);
    } catch (ZoomConfigException e) {
      throw new ZoomRestException(e);
    }

    // Headers named "Authorization" in any letter case are left out of the log. The body is
    // serialised only when the log flag is set.
    log.info("request: url: {}, httpMethod: {}, headers: {}, body: {}, expectedType: {}, timeoutMillis: {}",
        url, httpMethod,
        ObjectMapperUtils.writeAsString(objectMapper,
            entity.getHeaders().entrySet().stream()
                .filter(entry -> !entry.getKey().equalsIgnoreCase("Authorization"))
                .collect(Collectors.toSet())),
        (logBodyAndResponse) ? ObjectMapperUtils.writeAsString(objectMapper, entity.getBody()) : "Not logged",
        expectedType, timeoutMillis);

    Future<Optional<T>> f = executorService.submit(
        () -> executeRestApi(url, httpMethod, entity, expectedType));

    Optional<T> response = Optional.empty();
    try {
      // A TimeoutException from get is not caught here and goes to the caller. For example, with
      // timeoutMillis 5000 and a call taking 7000 ms, the caller gets it after about 5000 ms.
      response = f.get(timeoutMillis, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      // An interrupt returns Optional.empty() instead of throwing, with the interrupt flag restored.
      Thread.currentThread().interrupt();
      log.error("Call interrupted for url: {} with exception: {}", url, e.getMessage(), e);
    } catch (ExecutionException e) {
      // Unwrapping keeps the message and error details of a ZoomRestException thrown inside
      // executeRestApi, with the ExecutionException kept as its cause. Any other failure is
      // rethrown as the ExecutionException itself.
      if (e.getCause() instanceof ZoomRestException) {
        ZoomRestException cause = (ZoomRestException) e.getCause();
        throw new ZoomRestException(cause.getMessage(), cause.getErrorDetails(), e);
      }
      throw e;
    } finally {
      // Runs on every path, so after an interrupt or an exception the response is still
      // Optional.empty() and is logged as "null".
      if (logBodyAndResponse) {
        log.info("response: {}", response.map(r -> ObjectMapperUtils.writeAsString(objectMapper, r))
            .orElse("null"));
      }
    }

    return response;
  }

  @NonNull
  public abstract <T> Optional<T> executeRestApi(@NonNull String url, @NonNull HttpMethod httpMethod,
      @NonNull HttpEntity<?> entity, @NonNull JavaType expectedType)
      throws ZoomRestException;

}
