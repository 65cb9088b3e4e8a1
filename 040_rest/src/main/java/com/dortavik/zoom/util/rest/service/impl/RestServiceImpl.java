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
 * Reads client-level REST properties from the Spring Environment and hands each call to its own
 * retry service. initialise must be called before executeRest, since properties stay null until
 * then.
 */
public class RestServiceImpl implements RestService {

  private static final Logger log = LoggerFactory.getLogger(RestServiceImpl.class);

  private final RestRequestRetryService restRequestRetryService;
  private Map<String, String> properties;

  public RestServiceImpl() {
    // Each instance builds and owns a private retry service; it is neither shared nor injected.
    restRequestRetryService = new RestRequestRetryServiceImpl();
  }

  /**
   * Calling this again rereads the properties and re-initialises the retry service, replacing the
   * earlier settings.
   */
  @Override
  public void initialise(@NonNull Environment environment, @NonNull String baseUrl,
      @NonNull RestExecutorWithTimeout restExecutorWithTimeout,
      @Nullable String propertyPrefix) {
    // Set property prefix to be used with property values
    String propertyPrefixToUse = Optional.ofNullable(propertyPrefix)
        .map(String::trim)
        .orElse("");
    // A null prefix becomes empty and surrounding whitespace is dropped, so " abc " and "abc"
    // resolve the same property keys.
    log.info("DEBUG_ABC: Property prefix to be used: {}", propertyPrefixToUse);

    // Read property values required by this class
    properties = EnvironmentPropertyUtils
        .readProperties(environment, propertyPrefixToUse, RestConfig.values());

    // One entry is read for every RestConfig value. The same map later feeds both the client-level
    // defaults and each request's config.
    log.info("DEBUG_ABC: Properties parsed: {}", properties);

    // Initialise restRequestRetryService
    restRequestRetryService.initialise(baseUrl, restExecutorWithTimeout,
        AppConfigUtils
            .createConfigMap(properties, RestConfig.values()));
  }

  /**
   * Converts the param and header maps to multi value maps and delegates to the multi value map variant.
   *
   * @param retryRestRequest     - the request parameters
   * @param pathVariableValueMap - the path values for the path variables configured in the path
   * @param paramMap             - the request parameter values
   * @param body                 - the body of the request
   * @param token                - the token value to use in case security is enabled
   * @param customHeaders        - the custom header values
   * @param <T>                  - the type of body expected to be received in response
   * @return - Object of type T wrapped inside an Optional<>
   * @throws ZoomRestException
   */
  @Override
  @NonNull
  public <T> Optional<T> executeRest(@NonNull RetryRestRequest retryRestRequest,
      @Nullable Map<String, String> pathVariableValueMap,
      @Nullable Map<String, String> paramMap,
      @Nullable Object body,
      @Nullable String token,
      @Nullable Map<String, String> customHeaders) throws ZoomRestException {
    // Single-valued maps become multi-value maps with one value per key, so both overloads end in
    // the same call path.
    return executeRest(retryRestRequest, pathVariableValueMap,
        RestUtils.convertMapToMultiValueMap(paramMap), body, token,
        RestUtils.convertMapToMultiValueMap(customHeaders));
  }

  /**
   * Builds the config map for this api from the client level properties and passes it to the retry service.
   *
   * @param retryRestRequest     - the request parameters
   * @param pathVariableValueMap - the path values for the path variables configured in the path
   * @param paramMap             - the request parameter values
   * @param body                 - the body of the request
   * @param token                - the token value to use in case security is enabled
   * @param customHeaders        - the custom header values
   * @param <T>                  - the type of body expected to be received in response
   * @return - Object of type T wrapped inside an Optional<>
   * @throws ZoomRestException
   */
  @Override
  @NonNull
  public <T> Optional<T> executeRest(@NonNull RetryRestRequest retryRestRequest,
      @Nullable Map<String, String> pathVariableValueMap,
      @Nullable MultiValueMap<String, String> paramMap,
      @Nullable Object body,
      @Nullable String token,
      @Nullable MultiValueMap<String, String> customHeaders) throws ZoomRestException {

    // Fetch props map related to this specific api from the client level config map
    Map<AppConfig, String> apiConfigs = RestConfigUtils
        .createConfigMap(properties, retryRestRequest);

    //DEBUG DIAGNOSTIC
    for (Map.Entry<AppConfig, String> entry : apiConfigs.entrySet()) {
      // apiConfigs holds only this request's settings; the client-level map went to the retry
      // service in initialise. The retry call takes apiConfigs before customHeaders, an order that
      // differs from this method's parameters.
      log.info("DEBUG_ABC: API config -> Property {}  Value {}",
          entry.getKey().displayString(), entry.getValue());
    }

    // Call retry service with the above fetched api configs
    return restRequestRetryService
        .executeRestWithRetry(retryRestRequest, pathVariableValueMap, paramMap, body, token, apiConfigs,
            customHeaders);
  }
}
