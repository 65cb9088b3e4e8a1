/*
 * Holds the Spring bean names that the producer config, the callback and the producer service
 * share. @Bean, @Component and @Qualifier then refer to the same strings.
 */
package com.dortavik.zoom.util.kafka.producer.constants;

public final class BeanName {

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
}
