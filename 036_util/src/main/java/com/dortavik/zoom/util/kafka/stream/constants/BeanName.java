/*
 * String names for two beans, a default streams builder and a Kafka Streams state listener; the
 * constructor throws, so only the constants are used.
 */
package com.dortavik.zoom.util.kafka.stream.constants;

public final class BeanName {

  public static final String ZOOM_UTILS_DEFAULT_STREAMS_BUILDER = "ZoomUtilsDefaultStreamsBuilder";
  public static final String ZOOM_UTILS_DEFAULT_KAFKA_STREAMS_STATE_LISTENER = "ZoomUtilsDefaultKafkaStreamStateListener";

  private BeanName() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
