/*
 * Holds fixed exception messages, one for a request missing the clientKey header and one for a
 * system property not found; construction always throws.
 */
package com.dortavik.zoom.error.correction.common.constants;

public final class ExceptionConstants {

  public static final String CLIENT_KEY_MISSING_IN_HEADER = "Client key has not been specified. "
      + "Please specify client key as `clientKey` in header params";

  public static final String SYSTEM_PROPERTY_NOT_FOUND = "System Property not found";

  private ExceptionConstants() {
    throw new IllegalStateException("ExceptionConstants constructor invoked, not allowed");
  }
}
