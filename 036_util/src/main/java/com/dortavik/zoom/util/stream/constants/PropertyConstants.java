/*
 * Shared property-key fragments and a fixed application id; the private constructor throws, so no
 * instance can ever be created.
 */
package com.dortavik.zoom.util.stream.constants;

public final class PropertyConstants {

  private PropertyConstants() {
    throw new UnsupportedOperationException(
       "This is a utility class and cannot be instantiated"
    );
  }

  public static final String KEY_NAME_SEPARATOR = ".";

  public static final String ENABLED_KEY = "enabled";

  public static final String DUMMY_APPLICATION_ID = "Zoom_Utils_Dummy_Stream_Id";
}
