/*
 * Holds the parameter name "userEmail" as a shared constant; the class cannot be instantiated.
 */
package com.dortavik.zoom.wms.client.constants;

public final class WmsRestParameterConstants {

  private WmsRestParameterConstants() {
    throw new UnsupportedOperationException(
        "This is a utility class and cannot be instantiated");
  }

  public static final String USER_EMAIL_PARAM = "userEmail";

}
