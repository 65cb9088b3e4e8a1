/*
 * Entry point for calling a REST API described by a RetryRestRequest, with settings taken from the
 * Spring Environment. initialise reads the RestConfig properties under an optional prefix once. It
 * turns them into a service-wide config map for the owned RestRequestRetryServiceImpl and keeps
 * the raw properties. Each executeRest call derives per-request configs from those properties and
 * the request, then leaves URL building, retries and response mapping to the retry service. The
 * overload taking plain maps converts them to MultiValueMaps and forwards to the other one.
 */
package com.dortavik.zoom.util.rest.service.impl;

import com.dortavik.zoom.util.configUtility.enums.AppConfig;
import com.dortavik.zoom.util.configUtility.util.AppConfigUtils;
import com.dortavik.zoom.util.configUtility.util.EnvironmentPropertyUtils;
import com.dortavik.zoom.util.rest.enums.RestConfig;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestRequestRetryService;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.util.RestConfigUtils;
import com.dortavik.zoom.util.rest.util.RestUtils;

import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;
import org.springframework.util.MultiValueMap;

/**
 * Implementation of RestService
 *
 */
public class RestServiceImpl implements RestService {

    private static final Logger log = LoggerFactory.getLogger(RestServiceImpl.class);

    /**
     * Owned by this instance; initialise passes it the base URL and executor, so initialise must
     * be called before executeRest.
     */
    private final RestRequestRetryService restRequestRetryService = new RestRequestRetryServiceImpl();

    /**
     * Raw RestConfig properties read in initialise; they stay null until then and feed the
     * per-request configs built on every call.
     */
    private Map<String, String> properties;

    @Override
    public void initialise(@NonNull Environment environment, @NonNull String baseUrl,
                           @NonNull RestExecutorWithTimeout restExecutorWithTimeout,
                           @Nullable String propertyPrefix) {
        // A null prefix becomes an empty string and a given one is trimmed, so " rest " and "rest"
        // read the same properties.
        String propertyPrefixToUse = Optional.ofNullable(propertyPrefix).map(String::trim).orElse("");
        properties = EnvironmentPropertyUtils.readProperties(environment, propertyPrefixToUse,
                RestConfig.values());
        // The same properties are read twice: once here into the service-wide map held by the
        // retry service, and again per call for request-specific settings.
        restRequestRetryService.initialise(baseUrl, restExecutorWithTimeout, AppConfigUtils.createConfigMap(properties,
                RestConfig.values()));
    }

    @Override
    @NonNull
    public <T> Optional<T> executeRest(@NonNull RetryRestRequest retryRestRequest,
                                       @Nullable Map<String, String> pathVariableValueMap,
                                       @Nullable Map<String, String> paramMap,
                                       @Nullable Object body, @Nullable String token,
                                       @Nullable Map<String, String> customHeaders) throws ZoomRestException {
        // Plain maps are converted so both overloads share one path through the retry service.
        return executeRest(retryRestRequest, pathVariableValueMap, RestUtils.convertMapToMultiValueMap(paramMap), body,
                token, RestUtils.convertMapToMultiValueMap(customHeaders));
    }

    @Override
    @NonNull
    public <T> Optional<T> executeRest(@NonNull RetryRestRequest retryRestRequest,
                                       @Nullable Map<String, String> pathVariableValueMap,
                                       @Nullable MultiValueMap<String, String> paramMap, @Nullable Object body,
                                       @Nullable String token, @Nullable MultiValueMap<String, String> customHeaders)
            throws ZoomRestException {
        // Built per call from the stored properties and this request; the retry service combines
        // it with the service-wide configs given at initialise.
        Map<AppConfig, String> apiConfigs = RestConfigUtils.createConfigMap(properties, retryRestRequest);
        return restRequestRetryService.executeRestWithRetry(retryRestRequest, pathVariableValueMap, paramMap, body, token,
                apiConfigs, customHeaders);
    }
}
