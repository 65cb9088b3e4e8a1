/*
 * Contract for turning an error-code exception into a map of error details for a requested
 * language, plus a way to reload the cached detail texts.
 */
package com.dortavik.zoom.util.rest.service;

import com.dortavik.zoom.util.rest.exception.ErrorCodeException;

import java.util.Map;

import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

public interface ErrorService {

  Boolean refreshErrorDetailCache();

  Map<String, String> getErrorDetails(
      @NonNull ErrorCodeException exception,
      @Nullable String acceptLanguageHeader);
}
