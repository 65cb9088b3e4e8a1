/*
 * Constants for building property keys: a "." separator, an "enabled" key, and a fixed application
 * id string; the constructor throws to block instantiation.
 */
package com.dortavik.zoom.util.kafka.stream.constants;

public final class PropertyConstants {

  public static final String KEY_NAME_SEPARATOR = ".";
  public static final String ENABLED_KEY = "enabled";
  public static final String DUMMY_APPLICATION_ID = "Zoom_Utils_Dummy_Stream_Id";

  private PropertyConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
