/*
 * Runs a REST call through a RestExecutorWithTimeout and retries on timeout or execution failure,
 * pausing longer before each new attempt. initialise must come first to supply the executor and
 * optional app-level configs. executeRestWithRetry merges those with the per-call configs, then
 * reads the retry cap and backoff from the merged map. It passes the same map to every executor
 * call. Config lookup failures, a failed last attempt and an interrupted pause all surface as
 * ZoomRestException.
 */
package com.dortavik.zoom.util.rest.service.impl;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.util.configUtility.enums.AppConfig;
import com.dortavik.zoom.util.configUtility.exception.ZoomConfigException;
import com.dortavik.zoom.util.configUtility.util.AppConfigUtils;
import com.dortavik.zoom.util.rest.enums.RestConfig;
import com.dortavik.zoom.util.rest.enums.RestErrors;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestRetryService;

import java.net.URI;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

public class RestRetryServiceImpl implements RestRetryService {

  private static final Logger log = LoggerFactory.getLogger(RestRetryServiceImpl.class);

  private RestExecutorWithTimeout restExecutorWithTimeout;
  private Map<AppConfig, String> appConfigs;

  public RestRetryServiceImpl() {
  }

  @Override
  public void initialise(@NonNull RestExecutorWithTimeout restExecutorWithTimeout,
      @Nullable Map<AppConfig, String> appConfigs) {
    this.restExecutorWithTimeout = restExecutorWithTimeout;
    // A null map becomes an empty one, so after initialise this field is never null.
    this.appConfigs = Optional.ofNullable(appConfigs)
        .orElseGet(Collections::emptyMap);
  }

  @Override
  @NonNull
  public <T> Optional<T> executeRestWithRetry(@NonNull URI url, @NonNull HttpMethod httpMethod,
      @NonNull HttpEntity<?> entity, @NonNull JavaType expectedType,
      @Nullable Map<AppConfig, String> apiConfigs) throws ZoomRestException {
    // Validate
    validateInitialized();

    // Initialise
    Optional<T> response = Optional.empty();

    // Combine and create config map
    Map<AppConfig, String> configMap = AppConfigUtils
        .combineConfigMaps(apiConfigs, appConfigs);

    //DEBUG DIAGNOSTIC
    for (Map.Entry<AppConfig, String> entry : configMap.entrySet()) {
      log.info("DEBUG_ABC: Combined Config -> Property {}  Value {}",
          entry.getKey().displayString(), entry.getValue());
    }

    // Retry Logic
    // Determine max retry attempts from the merged configs
    Integer maxRetryAttempts;
    try {
      // The cap is the smaller of the two settings. For example, RETRY_ATTEMPTS 5 and
      // MAX_RETRY_ATTEMPTS 3 give 3 retries, or 4 calls in total.
      maxRetryAttempts = Math.min(RestConfig.RETRY_ATTEMPTS.fetchValue(configMap, Integer.class),
          RestConfig.MAX_RETRY_ATTEMPTS.fetchValue(configMap, Integer.class));
    } catch (ZoomConfigException e) {
      // Config errors are wrapped so callers only handle ZoomRestException.
      throw new ZoomRestException(e);
    }

    // Determine retry backoff
    Long retryBackoffMillis;
    try {
      retryBackoffMillis = RestConfig.RETRY_BACKOFF_MILLIS.fetchValue(configMap, Long.class);
    } catch (ZoomConfigException e) {
      throw new ZoomRestException(e);
    }

    // We loop from 0 to maxRetryAttempts inclusive, meaning total of (maxRetryAttempts + 1) attempts are done before failing
    Integer retryCount = 0;
    // If the cap is negative, the loop never runs and an empty Optional is returned without any
    // call.
    while (retryCount <= maxRetryAttempts) {
      try {
        log.info("retryCount {}", retryCount);
        response = restExecutorWithTimeout
            .executeRestWithTimeout(url, httpMethod, entity, expectedType, configMap);
        // A successful call leaves the loop at once and skips the backoff pause.
        break;
      } catch (TimeoutException e) {
        log.error("API call failed, retryCount : {}", retryCount, e);
        // Error out only if this was the last retry
        if (retryCount.equals(maxRetryAttempts)) {
          throw new ZoomRestException(RestErrors.API_TIMEOUT_ERROR.getErrorDetailMap(), e);
        }
      } catch (ExecutionException e) {
        log.error("API call failed, retryCount : {}", retryCount, e);
        // Error out only if this was the last retry
        if (retryCount.equals(maxRetryAttempts)) {
          throw new ZoomRestException(RestErrors.API_EXECUTION_ERROR.getErrorDetailMap(), e);
        }
      }
      retryCount++;

      // Sleep for backoff
      try {
        // The pause grows linearly with the count, which is already incremented here. With a 500
        // ms backoff, the pauses are 500, 1000 and 1500 ms before the second, third and fourth
        // calls.
        long sleepMillis = retryCount * retryBackoffMillis;
        log.info("Sleeping for {} millis before retrying", sleepMillis);
        Thread.sleep(sleepMillis);
      } catch (InterruptedException e) {
        log.warn("Error while sleeping for retry backoff.", e);
        // Catching the exception clears the interrupt flag, so it is set again for callers before
        // giving up instead of retrying.
        Thread.currentThread().interrupt();
        throw new ZoomRestException(RestErrors.API_EXECUTION_ERROR.getErrorDetailMap(), e);
      }
    }

    // Holds the executor's result from the successful attempt.
    return response;
  }

  private void validateInitialized() throws ZoomRestException {
    // The executor is only set by initialise, so this rejects calls made before it.
    if (Objects.isNull(restExecutorWithTimeout)) {
      throw new ZoomRestException(RestErrors.REST_EXECUTOR_NULL_ERROR.getErrorDetailMap());
    }
  }
}
