/*
 * Shared defaults for the REST helper: the timeout, the retry counts and the JSON status field
 * name read by the response predicate.
 */
package com.dortavik.zoom.util.rest.constant;

public class RestApiConstants {

  public static final Long DEFAULT_TIMEOUT_MILLIS = 10000L;
  /**
   * Retry counts exclude the first call, so 2 means up to 3 calls and the maximum of 5 means up to
   * 6.
   */
  public static final Integer DEFAULT_RETRY_ATTEMPTS = 2;
  public static final Integer MAX_RETRY_ATTEMPTS = 5;
  public static final String STATUS = "requestStatus";

  private RestApiConstants() {
    throw new IllegalStateException("Private constructor of RestApiConstants class was called.");
  }
}
