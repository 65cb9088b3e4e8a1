/*
 * Runs a prepared HTTP call through a RestExecutorWithTimeout, retrying on timeouts and execution
 * failures with a pause that grows linearly. initialise must come first: it stores the executor
 * and a default config map, and every call checks that the executor is set. Per call, the per-API
 * configs are combined with the defaults, and the retry count and backoff are read from the
 * combined map. The same map is passed on to the executor for each attempt.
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

    @Override
    public void initialise(@NonNull RestExecutorWithTimeout restExecutorWithTimeout,
                           @Nullable Map<AppConfig, String> appConfigs) {
        this.restExecutorWithTimeout = restExecutorWithTimeout;
        // A null default map becomes an empty map, so the field is never null after initialise.
        this.appConfigs = Optional.ofNullable(appConfigs).orElseGet(Collections::emptyMap);
    }

    @Override
    @NonNull
    public <T> Optional<T> executeRestWithRetry(@NonNull String url, @NonNull HttpMethod httpMethod,
            @NonNull HttpEntity<?> entity, @NonNull JavaType expectedType, @Nullable Map<AppConfig, String> apiConfigs) throws ZoomRestException {
        validateInitialized();
        Optional<T> response = Optional.empty();
        Map<AppConfig, String> configMap = AppConfigUtils.combineConfigMaps(apiConfigs, appConfigs);
        Integer maxRetryAttempts;
        try {
            // The configured attempt count is capped by MAX_RETRY_ATTEMPTS; with RETRY_ATTEMPTS 5
            // and MAX_RETRY_ATTEMPTS 3, at most 3 retries, and so 4 calls, are made.
            maxRetryAttempts = Math.min(RestConfig.RETRY_ATTEMPTS.fetchValue(configMap, Integer.class),
                    RestConfig.MAX_RETRY_ATTEMPTS.fetchValue(configMap, Integer.class));
        } catch (ZoomConfigException e) {
            // A config read failure surfaces as a ZoomRestException before any call is made.
            throw new ZoomRestException(e);
        }
        Long retryBackoffMillis;
        try {
            retryBackoffMillis = RestConfig.RETRY_BACKOFF_MILLIS.fetchValue(configMap, Long.class);
        } catch (ZoomConfigException e) {
            throw new ZoomRestException(e);
        }

        Integer retryCount = 0;
        // The bound is inclusive: attempt 0 is the first call and attempts 1 to maxRetryAttempts
        // are retries; a negative limit skips the loop, and the empty Optional at the end is
        // returned.
        while (retryCount <= maxRetryAttempts) {
            try {
                log.info("retryCount {}", retryCount);
                response = restExecutorWithTimeout.executeRestWithTimeout(url, httpMethod, entity, expectedType, configMap);
                // The first successful attempt returns at once; exceptions other than the two
                // caught below are not caught here and end the retries.
                return response;
            } catch (TimeoutException e) {
                log.error("API call failed, retryCount : {}", retryCount, e);
                // Only the last attempt turns the failure into an error; earlier ones fall through
                // to the backoff and try again.
                if (retryCount.equals(maxRetryAttempts)) {
                    throw new ZoomRestException(RestErrors.API_TIMEOUT_ERROR.getErrorDetailMap(), e);
                }
            } catch (ExecutionException e) {
                log.error("API call failed, retryCount : {}", retryCount, e);
                if (retryCount.equals(maxRetryAttempts)) {
                    throw new ZoomRestException(RestErrors.API_EXECUTION_ERROR.getErrorDetailMap(), e);
                }
            }
            retryCount++;
            try {
                // Backoff grows linearly with the attempt number: with a 500 ms backoff the pauses
                // are 500 ms after the first failure and 1000 ms after the second, and the last
                // failure throws before any pause.
                long sleepMillis = retryCount * retryBackoffMillis;
                log.info("Sleeping for {} millis before retrying", sleepMillis);
                Thread.sleep(sleepMillis);
            } catch (InterruptedException e) {
                // An interrupted sleep restores the interrupt status and stops the retries.
                log.warn("Error while sleeping for retry backoff.", e);
                Thread.currentThread().interrupt();
                throw new ZoomRestException(RestErrors.API_EXECUTION_ERROR.getErrorDetailMap(), e);
            }
        }
        return response;
    }

    /**
     * Guards against use before initialise, when the executor is still null.
     */
    private void validateInitialized() throws ZoomRestException {
        if (Objects.isNull(restExecutorWithTimeout)) {
            throw new ZoomRestException(RestErrors.REST_EXECUTOR_NULL_ERROR.getErrorDetailMap());
        }
    }
}
