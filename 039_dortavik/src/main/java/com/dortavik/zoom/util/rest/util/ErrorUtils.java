/*
 * Turns error input into one readable message or a one-entry list of error-detail maps keyed by
 * ErrorDetailType names. The three getEffectiveErrorMessage overloads form a chain. A non-empty
 * message wins, otherwise the first map of the detail list is used, otherwise the result is null.
 * The two list builders wrap either a configuration exception or a plain message into such a list.
 */
package com.dortavik.zoom.util.rest.util;

import com.dortavik.zoom.util.commons.utils.CustomTimeUtils;
import com.dortavik.zoom.util.configUtility.exception.ZoomConfigException;
import com.dortavik.zoom.util.rest.enums.ErrorDetailType;
import com.dortavik.zoom.util.rest.enums.RestErrors;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.Nullable;
import org.springframework.util.StringUtils;

public final class ErrorUtils {

  private static final Logger log = LoggerFactory.getLogger(ErrorUtils.class);

  public static @Nullable String getEffectiveErrorMessage(final @Nullable String errorMessage,
      final @Nullable List<Map<String, String>> errorDetails) {
    // An empty string is handled like null, so "" also falls through to the detail list.
    return Optional.ofNullable(errorMessage)
                   .filter(s -> !s.isEmpty())
                   .orElseGet(() -> getEffectiveErrorMessage(errorDetails));
  }

  public static @Nullable String getEffectiveErrorMessage(
          final @Nullable List<Map<String, String>> errorDetails) {
    // A null or empty list hands null to the map overload, which then returns null.
    return getEffectiveErrorMessage(
            Optional.ofNullable(errorDetails)
                    .filter(list -> list.size() > 0)
                    .map(list -> list.get(0))
                    .orElse(null));
  }

  public static @Nullable String getEffectiveErrorMessage(
          final @Nullable Map<String, String> errorDetailMap) {
    // The code, if present, is appended after the description.
    return Optional.ofNullable(errorDetailMap)
                   .map(map -> {
                     String msg =
                             Optional.ofNullable(map.get(ErrorDetailType.description.name()))
                                     .orElse("");
                     String code = Optional.ofNullable(map.get(ErrorDetailType.code.name()))
                                           .map("Error code: "::concat)
                                           .orElse("");
                     // Description "Bad token" with code "401" gives "Bad token Error code: 401".
                     // A map with neither key yields " " rather than null, and a code alone yields
                     // a leading space.
                     return msg.concat(" ").concat(code);
                   })
                   .orElse(null);
  }

  public static List<Map<String, String>> getErrorDetailsMap(final ZoomConfigException zoomConfigException) {
    // thread safe map
    final Map<String, String> errorMap = new ConcurrentHashMap<>(RestErrors.CONFIGURATION_ERROR.getErrorDetailMap());
    errorMap.put(ErrorDetailType.description.name(), zoomConfigException.getMessage());
    // The list is immutable and always holds one element, but the map inside it can still be
    // changed.
    return Collections.singletonList(errorMap);
  }

  @Deprecated
  public static @Nullable List<Map<String, String>> getDefaultErrorDetails(
          @Nullable String errorMessage, final String requestId) {
    // StringUtils.isEmpty is true for both null and "", and either gives null rather than an empty
    // list.
    if (StringUtils.isEmpty(errorMessage)) {
      return null;
    }
    // thread safe map
    final Map<String, String> errorMap = new ConcurrentHashMap<>();
    // falls back to the current epoch when no request id is given
    errorMap.put(ErrorDetailType.code.name(), Optional.ofNullable(requestId)
            .orElseGet(() -> CustomTimeUtils.getEpochFromLocalDateTime(LocalDateTime.now()).toString()));
    // The title is fixed, so callers can only vary the code and the description.
    errorMap.put(ErrorDetailType.title.name(), "Error");
    errorMap.put(ErrorDetailType.description.name(), errorMessage);
    return Collections.singletonList(errorMap);
  }

  private ErrorUtils() {
    // Throwing here also blocks creation through reflection.
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
