/*
 * Holds the clientId key name for request-thread storage; the private constructor throws, so the
 * class cannot be instantiated.
 */
package com.dortavik.zoom.error.correction.common.constants;

public final class RequestThreadStorageConstants {

  // Can't instantiate this class.
  private RequestThreadStorageConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  /**
   * Request Thread Constants
   */
  public static final String CLIENT_ID_KEY = "clientId";


}
