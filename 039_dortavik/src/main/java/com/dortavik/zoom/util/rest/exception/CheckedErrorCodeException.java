/*
 * Checked exception that carries an ErrorCode and a map of named parameter values. The shared
 * builder creates it, picking this class from the type token that builder() passes in.
 */
package com.dortavik.zoom.util.rest.exception;

import com.dortavik.zoom.util.rest.enums.ErrorCode;

import java.util.Map;

import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

public class CheckedErrorCodeException extends Exception implements ErrorCodeException {

  private static final long serialVersionUID = 1L;

  @NonNull
  private final ErrorCode code;
  @NonNull
  private final Map<String, String> paramData;

  protected CheckedErrorCodeException(
      @NonNull ErrorCode code,
      @NonNull Map<String, String> paramData,
      @Nullable Throwable cause) {
    // The message is "Error code: " followed by the code's string form. ErrorServiceImpl shows it
    // as the description when no text is cached for the code.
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

  public static ErrorCodeExceptionBuilder<CheckedErrorCodeException> builder() {
    return new ErrorCodeExceptionBuilder<>(CheckedErrorCodeException.class);
  }

}
