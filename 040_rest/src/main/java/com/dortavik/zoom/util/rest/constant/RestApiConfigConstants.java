/*
 * Holds the configuration property keys and numeric defaults for REST calls: keys for the timeout,
 * for body and response logging and for the retry count, a delimiter for composing keys, and
 * default timeout and retry limits.
 */
package com.dortavik.zoom.util.rest.constant;

public final class RestApiConfigConstants {

  private RestApiConfigConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  // Property Keys
  public static final String TIMEOUT_MILLIS_PROPERTY_KEY = "timeout.millis";
  public static final String LOG_BODY_AND_RESPONSE_PROPERTY_KEY = "log.body_and_response";
  public static final String RETRY_ATTEMPTS_PROPERTY_KEY = "retry.attempts";
  /**
   * The delimiter is a dot, the same separator already used inside the keys above.
   */
  public static final String KEY_DELIMITER = ".";

  /**
   * The default timeout is 1000 milliseconds, which is one second.
   */
  public static final Long DEFAULT_TIMEOUT_MILLIS = 1000L;

  public static final Integer NUMBER_OF_ATTEMPTS_WITHOUT_RETRY = 0;
  public static final Integer DEFAULT_RETRY_ATTEMPTS = 2;
  public static final Integer DEFAULT_MAX_RETRY_ATTEMPTS = 5;
}
