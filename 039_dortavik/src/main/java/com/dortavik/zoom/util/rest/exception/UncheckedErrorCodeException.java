/*
 * Runtime version of CheckedErrorCodeException, with the same code, parameter map and message, for
 * callers that should not have to declare it. Its builder() passes this class, so the shared
 * builder takes the unchecked path.
 */
package com.dortavik.zoom.util.rest.exception;

import com.dortavik.zoom.util.rest.enums.ErrorCode;

import java.util.Map;

import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

public class UncheckedErrorCodeException extends RuntimeException implements ErrorCodeException {

  private static final long serialVersionUID = 1L;

  @NonNull
  private final ErrorCode code;
  @NonNull
  private final Map<String, String> paramData;

  protected UncheckedErrorCodeException(
      @NonNull ErrorCode code,
      @NonNull Map<String, String> paramData,
      @Nullable Throwable cause) {
    // Same "Error code: <code>" message format as the checked variant, so both read the same when
    // the message is used as a fallback description.
    super("Error code: " + code, cause);
    this.code = code;
    this.paramData = paramData;
  }

  @NonNull
  @Override
  public ErrorCode getCode() {
    return this.code;
  }

  @NonNull
  @Override
  public Map<String, String> getParamData() {
    return this.paramData;
  }

  public static ErrorCodeExceptionBuilder<UncheckedErrorCodeException> builder() {
    return new ErrorCodeExceptionBuilder<>(UncheckedErrorCodeException.class);
  }

}
