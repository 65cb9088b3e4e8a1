/*
 * Holds the header names that the error-correction client sets when posting measured values; it
 * cannot be instantiated.
 */
package com.dortavik.zoom.error.correction.client.constants;

public final class HeaderConstants {

  public static final String USER_ID = "userId";
  public static final String CLIENT_KEY = "clientKey";

  private HeaderConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
