/*
 * Holds the names under which the library's Kafka producer beans, services and configuration class
 * are registered, so bean definitions and injection points use the same identifiers.
 */
package com.dortavik.zoom.util.kafka.producer.constants;

/**
 * Bean names used across the library, grouped in one constants file.
 */

public final class BeanName {

  /**
   * Throwing here, and not just hiding the constructor, makes reflective instantiation fail too.
   */
  private BeanName() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static final String ZOOM_UTILS_DEFAULT_KAFKA_STRING_PRODUCER =
      "ZoomUtilsDefaultKafkaStringProducer";

  public static final String ZOOM_UTILS_DEFAULT_KAFKA_AVRO_PRODUCER =
      "ZoomUtilsDefaultKafkaAvroProducer";

  public static final String ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_SERVICE =
      "ZoomUtilsDefaultKafkaProducerService";

  public static final String ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_CALLBACK_SERVICE =
      "ZoomUtilsDefaultKafkaProducerCallbackService";

  public static final String ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_CONFIG =
      "ZoomUtilsDefaultKafkaProducerConfig";

}
