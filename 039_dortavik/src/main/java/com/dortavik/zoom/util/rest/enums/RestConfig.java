/*
 * Lists the REST module's configurable settings as AppConfig entries. Each entry pairs a property
 * key from RestApiConfigConstants with a default value and the ValueClassName its value is read
 * as. The constructor stores the default as a string and passes the raw object to
 * AppConfigUtils.validate, so every default is checked against its declared type while the enum
 * class initialises.
 */
package com.dortavik.zoom.util.rest.enums;

import com.dortavik.zoom.util.configUtility.enums.AppConfig;
import com.dortavik.zoom.util.configUtility.enums.ValueClassName;
import com.dortavik.zoom.util.configUtility.util.AppConfigUtils;
import com.dortavik.zoom.util.rest.constants.RestApiConfigConstants;

import lombok.extern.slf4j.Slf4j;
import org.springframework.lang.NonNull;

/**
 * Consolidate configurable properties to be used in the module.
 * All defaults to the above properties are to be always specified in the RestApiConfigConstants class
 */
@Slf4j
public enum RestConfig implements AppConfig {
  TIMEOUT_MILLIS(RestApiConfigConstants.TIMEOUT_MILLIS_PROPERTY_KEY,
      RestApiConfigConstants.DEFAULT_TIMEOUT_MILLIS, ValueClassName.LONG),
  /**
   * This default is Boolean.TRUE given inline rather than a RestApiConfigConstants value; it is
   * stored as "true".
   */
  LOG_BODY_AND_RESPONSE(RestApiConfigConstants.LOG_BODY_AND_RESPONSE_PROPERTY_KEY, Boolean.TRUE,
      ValueClassName.BOOLEAN),
  RETRY_ATTEMPTS(RestApiConfigConstants.RETRY_ATTEMPTS_PROPERTY_KEY,
      RestApiConfigConstants.DEFAULT_RETRY_ATTEMPTS, ValueClassName.INTEGER),
  MAX_RETRY_ATTEMPTS(RestApiConfigConstants.MAX_RETRY_ATTEMPTS_PROPERTY_KEY,
      RestApiConfigConstants.DEFAULT_MAX_RETRY_ATTEMPTS, ValueClassName.INTEGER),
  RETRY_BACKOFF_MILLIS(RestApiConfigConstants.RETRY_BACKOFF_MILLIS_PROPERTY_KEY,
      RestApiConfigConstants.DEFAULT_RETRY_BACKOFF_MILLIS, ValueClassName.LONG);

  @NonNull
  private final String propertyKey;

  @NonNull
  private final String defaultValue;

  @NonNull
  private final ValueClassName valueClassName;

  RestConfig(
      @NonNull final String propertyKey,
      @NonNull final Object defaultValue,
      @NonNull final ValueClassName valueClassName) {
    this.propertyKey = propertyKey;
    // String.valueOf turns the typed default into text, e.g. 100L for RETRY_BACKOFF_MILLIS becomes
    // "100", so getDefaultValue returns a string for every type.
    this.defaultValue = String.valueOf(defaultValue);
    this.valueClassName = valueClassName;
    // Validation runs after the fields are set and receives the original object rather than its
    // string form.
    AppConfigUtils.validate(name(), valueClassName, defaultValue);
  }

  @NonNull
  public String getPropertyKey() {
    return propertyKey;
  }

  @NonNull
  public String getDefaultValue() {
    return defaultValue;
  }

  @NonNull
  public ValueClassName getValueClassName() {
    return valueClassName;
  }
}
