/*
 * Property keys and fallback values for the REST module's settings. RestConfig pairs each key with
 * its default and validates the default against a value type.
 */
package com.dortavik.zoom.util.rest.constants;

public final class RestApiConfigConstants {

  private RestApiConfigConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static final String TIMEOUT_MILLIS_PROPERTY_KEY = "timeout.millis";
  public static final String LOG_BODY_AND_RESPONSE_PROPERTY_KEY = "log.body_and_response";
  public static final String RETRY_ATTEMPTS_PROPERTY_KEY = "retry.attempts";
  public static final String MAX_RETRY_ATTEMPTS_PROPERTY_KEY = "max.retry.attempts";
  public static final String RETRY_BACKOFF_MILLIS_PROPERTY_KEY = "retry.backoff.millis";

  /**
   * Defaults are boxed Long and Integer values so RestConfig can accept them as Object and store
   * them as text, e.g. 1_000L becomes "1000".
   */
  public static final Long DEFAULT_TIMEOUT_MILLIS = 1_000L;
  public static final Integer NUMBER_OF_ATTEMPTS_WITHOUT_RETRY = 0;
  public static final Integer DEFAULT_RETRY_ATTEMPTS = 2;
  public static final Integer DEFAULT_MAX_RETRY_ATTEMPTS = 5;
  public static final Long DEFAULT_RETRY_BACKOFF_MILLIS = 100L;
}
