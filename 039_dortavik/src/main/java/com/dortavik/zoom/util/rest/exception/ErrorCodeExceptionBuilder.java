/*
 * Fluent builder that gathers a code, named parameters and a cause, then creates either the
 * checked or the unchecked error-code exception, depending on the class token it was created with.
 */
package com.dortavik.zoom.util.rest.exception;

import com.dortavik.zoom.util.rest.enums.ErrorCode;
import com.dortavik.zoom.util.rest.enums.ErrorDetail;
import com.dortavik.zoom.util.rest.enums.ErrorParam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every exception built from one builder gets its own copy of the paramData map, so later addParam
 * calls do not show up in exceptions built earlier.
 */
public class ErrorCodeExceptionBuilder<T extends ErrorCodeException> {

  private ErrorCode code;
  private final Map<String, String> paramData = new ConcurrentHashMap<>(0);
  private Throwable cause;

  private final Class<T> defaultClass;

  protected ErrorCodeExceptionBuilder(Class<T> defaultClass) {
    this.defaultClass = defaultClass;
  }

  public ErrorCodeExceptionBuilder<T> error(ErrorDetail error) {
    this.code = error.getCode();
    return this;
  }

  public ErrorCodeExceptionBuilder<T> addParam(ErrorParam key, String value) {
    // Keys are the enum constant names, so placeholders in cached templates must use those names.
    // Adding the same key again overwrites the earlier value, and ConcurrentHashMap throws
    // NullPointerException for a null value.
    this.paramData.put(key.name(), value);
    return this;
  }

  public ErrorCodeExceptionBuilder<T> cause(Throwable cause) {
    this.cause = cause;
    return this;
  }

  public T build() {
    // Only the checked class selects the checked path; any other token,
    // UncheckedErrorCodeException included, yields an unchecked exception.
    if (this.defaultClass == CheckedErrorCodeException.class) {
      return (T) buildChecked();
    }
    return (T) buildUnChecked();
  }

  private CheckedErrorCodeException buildChecked() {
    return new CheckedErrorCodeException(code, new ConcurrentHashMap<>(paramData), cause);
  }

  private UncheckedErrorCodeException buildUnChecked() {
    return new UncheckedErrorCodeException(code, new ConcurrentHashMap<>(paramData), cause);
  }
}
