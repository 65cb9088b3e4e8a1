/*
 * Common view of the checked and unchecked error-code exceptions, so ErrorServiceImpl can read the
 * code, parameters and message from either one.
 */
package com.dortavik.zoom.util.rest.exception;

import com.dortavik.zoom.util.rest.enums.ErrorCode;

import java.util.Map;

import org.springframework.lang.NonNull;

public interface ErrorCodeException {

  @NonNull
  ErrorCode getCode();

  @NonNull
  Map<String, String> getParamData();

  String getMessage();


}
