/*
 * Builds the unmodifiable configuration map for one RetryRestRequest. AppConfigUtils reads the
 * RestConfig keys from the given properties, with the request's lowercased enum name passed in as
 * well. Requests not marked as retry endpoints then have their attempt count forced to the
 * no-retry constant.
 */
package com.dortavik.zoom.util.rest.util;

import com.dortavik.zoom.util.configUtility.enums.AppConfig;
import com.dortavik.zoom.util.configUtility.util.AppConfigUtils;
import com.dortavik.zoom.util.rest.constants.RestApiConfigConstants;
import com.dortavik.zoom.util.rest.enums.RestConfig;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.NonNull;

public final class RestConfigUtils {

  private static final Logger log = LoggerFactory.getLogger(RestConfigUtils.class);

  @NonNull
  public static Map<AppConfig, String> createConfigMap(final @NonNull Map<String, String> properties,
                                                       final @NonNull RetryRestRequest retryRestRequest) {
    // The helper's result is copied into a HashMap so the override below can write to it, whatever
    // kind of map the helper returns.
    Map<AppConfig, String> resultMap = new HashMap<>(
                    AppConfigUtils.createConfigMap(properties,
                                                 RestConfig.values(),
                                                 retryRestRequest.name().toLowerCase()));

    if (!retryRestRequest.isRetryEndpoint()) {
      // This replaces any RETRY_ATTEMPTS value read from the properties, so configuration cannot
      // turn on retries for such requests.
      resultMap.put(RestConfig.RETRY_ATTEMPTS, RestApiConfigConstants.NUMBER_OF_ATTEMPTS_WITHOUT_RETRY.toString());
    }
    // Callers get a fresh read-only copy, and calling put on it throws
    // UnsupportedOperationException.
    return resultMap.entrySet().stream().collect(Collectors.collectingAndThen(
                    Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue), Collections::unmodifiableMap));
  }

  private RestConfigUtils() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
