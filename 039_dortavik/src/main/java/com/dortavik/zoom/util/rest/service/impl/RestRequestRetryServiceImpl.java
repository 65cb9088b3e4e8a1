/*
 * Checks and expands a RestRequest into a full call, then hands it to a privately owned
 * RestRetryServiceImpl. initialise must run first: it stores the base URL and passes the executor
 * and service-wide configs on to the retry service. Each call validates the base URL and builds
 * the URL from the base, the request's endpoint, path variables and query parameters. It builds
 * the entity from body, token and custom headers, then passes both, with the request's HTTP
 * method, return type and per-call configs, to the retry service.
 */
package com.dortavik.zoom.util.rest.service.impl;

import com.dortavik.zoom.util.configUtility.enums.AppConfig;
import com.dortavik.zoom.util.rest.enums.RestErrors;
import com.dortavik.zoom.util.rest.enums.RestRequest;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestRequestRetryService;
import com.dortavik.zoom.util.rest.service.RestRetryService;
import com.dortavik.zoom.util.rest.util.RestUtils;

import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StringUtils;

public class RestRequestRetryServiceImpl implements RestRequestRetryService {

    private static final Logger log = LoggerFactory.getLogger(RestRequestRetryServiceImpl.class);

    /**
     * Created per instance, so each RestRequestRetryServiceImpl has its own retry service holding
     * its own executor and configs.
     */
    private final RestRetryService restRetryService = new RestRetryServiceImpl();

    private String baseUrl;

    @Override
    public void initialise(@NonNull String baseUrl, @NonNull RestExecutorWithTimeout restExecutorWithTimeout,
                           @Nullable Map<AppConfig, String> configs) {
        this.baseUrl = baseUrl;
        this.restRetryService.initialise(restExecutorWithTimeout, configs);
    }

    @Override
    @NonNull
    public <T> Optional<T> executeRestWithRetry(@NonNull RestRequest restRequest,
                                                @Nullable Map<String, String> pathVariableValueMap,
                                                @Nullable MultiValueMap<String, String> paramMap, @Nullable Object body,
                                                @Nullable String token, @Nullable Map<AppConfig, String> apiConfigs,
                                                @Nullable MultiValueMap<String, String> customHeaders)
            throws ZoomRestException {
        // Runs before any URL is built, so a base URL that is missing because initialise never
        // ran, or that is malformed, fails with a ZoomRestException before anything is sent.
        validateInitialized();
        return restRetryService.executeRestWithRetry(RestUtils.getUrl(baseUrl, restRequest.getEndpoint(),
                pathVariableValueMap, paramMap), restRequest.getHttpMethod(),
                RestUtils.getHttpEntity(body, token, customHeaders), restRequest.getReturnType(), apiConfigs);
    }

    private void validateInitialized() throws ZoomRestException {
        // Null, empty and blank values all count as missing; for example "  " trims to empty and
        // gives the null error, not the whitespace error.
        if (StringUtils.isEmpty(baseUrl) || StringUtils.isEmpty(baseUrl.trim())) {
            throw new ZoomRestException(RestErrors.BASE_URL_NULL_ERROR.getErrorDetailMap());
        }
        if (StringUtils.containsWhitespace(baseUrl)) {
            throw new ZoomRestException(RestErrors.BASE_URL_WHITE_SPACE_ERROR.getErrorDetailMap());
        }
    }
}
