/*
 * Holds bean names as string constants; the private constructor throws, so the class serves only
 * as a namespace for them.
 */
package com.dortavik.zoom.util.stream.constants;

public final class BeanName {

  private BeanName() {
    throw new UnsupportedOperationException(
        "This is a utility class and cannot be instantiated"
    );
  }

  public static final String ZOOM_UTILS_DEFAULT_STREAMS_BUILDER = "ZoomUtilsDefaultStreamsBuilder";

  public static final String ZOOM_UTILS_DEFAULT_KAFKA_STREAMS_STATE_LISTENER =
      "ZoomUtilsDefaultKafkaStreamStateListener";
}
