/*
 * Generic response envelope, serialised by Jackson without null fields, that carries either a
 * payload on success or error information on failure. success stamps the current request id and
 * the SUCCESS status code. Every failure overload funnels into the four-argument failure, which
 * derives the legacy errorMessage through ErrorUtils and, when no errorDetails are given, builds
 * default details from the message and request id. Overloads that take no status code use
 * CLIENT_ERROR.
 */
package com.dortavik.zoom.util.rest.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.dortavik.zoom.util.rest.enums.ResponseStatus;
import com.dortavik.zoom.util.rest.enums.ResponseStatusCode;
import com.dortavik.zoom.util.rest.util.ErrorUtils;
import com.dortavik.zoom.util.rest.util.RestUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Response<T> {
  private static final Logger log = LoggerFactory.getLogger(Response.class);
  private String requestId;
  /**
   * Holds the numeric value of a ResponseStatusCode (0, 1 or 2), not the enum itself.
   */
  private int statusCode;
  private T payload;
  private ResponseStatus status;
  /**
   * Use errorDetails instead
   */
  @Deprecated
  private String errorMessage;
  private List<Map<String, String>> errorDetails;
  private Object errors;

  public static <T> Response<T> success(final T payload) {
    return new Response<>(RestUtils.getRequestId(), ResponseStatusCode.SUCCESS.getStatusCode(), payload,
        ResponseStatus.SUCCESS, null, null, null);
  }

  public static <T> Response<T> failure(@NonNull final ResponseStatusCode statusCode,
      @Nullable final String errorMessage, @Nullable final List<Map<String, String>> errorDetails,
      @Nullable final Object errors) {
    // The request id is read once so the envelope and any default error details carry the same
    // value.
    final String requestId = RestUtils.getRequestId();
    // Supplied errorDetails win; only when they are null does orElseGet build defaults, e.g.
    // failure(CLIENT_ERROR, "bad", null, null) gets getDefaultErrorDetails("bad", requestId).
    return new Response<>(requestId, statusCode.getStatusCode(), null, ResponseStatus.FAILURE,
        ErrorUtils.getEffectiveErrorMessage(errorMessage, errorDetails),
        Optional.ofNullable(errorDetails)
            .orElseGet(() -> ErrorUtils.getDefaultErrorDetails(errorMessage, requestId)), errors);
  }

  /**
   * Method to accommodate legacy error response format with errorMessage
   * @param errors additional errors over and above errorMessage
   */
  @Deprecated
  public static <T> Response<T> failure(@NonNull final ResponseStatusCode statusCode,
      @NonNull final String errorMessage, @Nullable final Object errors) {
    return failure(statusCode, errorMessage, null, errors);
  }

  /**
   * Method to accommodate new error response format with errorDetails
   * @param errors additional errors over and above errorDetails
   */
  public static <T> Response<T> failure(@NonNull final ResponseStatusCode statusCode,
      @NonNull final List<Map<String, String>> errorDetails, @Nullable final Object errors) {
    // A null errorMessage leaves ErrorUtils.getEffectiveErrorMessage to work from errorDetails
    // alone.
    return failure(statusCode, null, errorDetails, errors);
  }

  @Deprecated
  public static <T> Response<T> failure(@NonNull final ResponseStatusCode statusCode,
      @NonNull final String errorMessage) {
    return failure(statusCode, errorMessage, null);
  }

  public static <T> Response<T> failure(@NonNull final ResponseStatusCode statusCode,
      @NonNull final List<Map<String, String>> errorDetails) {
    return failure(statusCode, errorDetails, null);
  }

  @Deprecated
  public static <T> Response<T> failure(@NonNull final String errorMessage,
      @Nullable final Object errors) {
    return failure(ResponseStatusCode.CLIENT_ERROR, errorMessage, errors);
  }

  public static <T> Response<T> failure(@NonNull final List<Map<String, String>> errorDetails,
      @Nullable final Object errors) {
    return failure(ResponseStatusCode.CLIENT_ERROR, errorDetails, errors);
  }

  @Deprecated
  public static <T> Response<T> failure(@NonNull final String errorMessage,
      @NonNull final List<Map<String, String>> errorDetails) {
    // Unlike the other message overloads, this one passes both a message and details, so the
    // supplied details are kept and no defaults are built.
    return failure(ResponseStatusCode.CLIENT_ERROR, errorMessage, errorDetails, null);
  }

  @Deprecated
  public static <T> Response<T> failure(final String errorMessage) {
    return failure(errorMessage, null);
  }

  public static <T> Response<T> failure(final List<Map<String, String>> errorDetails) {
    return failure(errorDetails, null);
  }

  /**
   * Wraps one detail map in a one-element list and sends it as a CLIENT_ERROR failure.
   */
  public static <T> Response<T> failure(final Map<String, String> errorDetails) {
    return failure(Collections.singletonList(errorDetails));
  }

  @Deprecated
  public static <T> Response<T> notFound(final String errorMessage) {
    // Produces the same CLIENT_ERROR failure as failure(errorMessage); ResponseStatusCode has no
    // separate not-found code.
    return failure(errorMessage);
  }
}
