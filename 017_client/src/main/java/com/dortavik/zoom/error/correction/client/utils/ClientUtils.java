/*
 * Builds the three caller-identity headers that each ErrorCorrectionServiceImpl request sends; the
 * class cannot be instantiated.
 */
package com.dortavik.zoom.error.correction.client.utils;

import java.util.HashMap;
import java.util.Map;

public final class ClientUtils {

  public static Map<String, String> getHeaders(String userId, String clientKey, String token) {
    // A new mutable map on every call, so callers may add headers, and null arguments become null
    // values.
    Map<String, String> headers = new HashMap<>();
    headers.put("userId", userId);
    headers.put("clientKey", clientKey);
    headers.put("token", token);
    return headers ;
  }

  private ClientUtils() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
