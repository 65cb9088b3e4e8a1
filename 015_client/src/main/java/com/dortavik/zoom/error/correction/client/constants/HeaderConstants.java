/*
 * Shared header names and values for client requests, such as user id, client key and token; the
 * class is final and cannot be instantiated.
 */
package com.dortavik.zoom.error.correction.client.constants;

public final class HeaderConstants {

  public static final String USER_ID = "userId";
  public static final String CLIENT_KEY = "clientKey";
  public static final String TOKEN = "token";
  public static final String BUSINESS = "Business";
  public static final String ZOOM_CORPORATE = "ZOOM_CORPORATE";

  /**
   * Throwing here also blocks creation through reflection, not just ordinary calls.
   */
  private HeaderConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be "
        + "instantiated");
  }
}
