package com.dortavik.zoom.util.constant;

/**
 * Constants Class for names of Spring Beans
 */
public final class BeanName {

  //--------------------Kafka Config----------------------

  /**
   * Default string KafkaProducer Bean.
   */
  public static final String ZOOM_UTILS_DEFAULT_KAFKA_STRING_PRODUCER = "ZoomUtilsDefaultKafkaStringProducer";

  /**
   * Default avro KafkaProducer Bean.
   */
  public static final String ZOOM_UTILS_DEFAULT_KAFKA_AVRO_PRODUCER = "ZoomUtilsDefaultKafkaAvroProducer";

  /**
   * Kafka producer service Bean.
   */
  public static final String ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_SERVICE = "ZoomUtilsDefaultKafkaProducerService";

  /**
   * Default StreamsBuilder Bean.
   */
  public static final String ZOOM_UTILS_DEFAULT_STREAMS_BUILDER = "ZoomUtilsDefaultStreamsBuilder";

  /**
   * Bean that listens for any kafka streams state changes.
   */
  public static final String ZOOM_UTILS_DEFAULT_KAFKA_STREAMS_STATE_LISTENER = "ZoomUtilsDefaultKafkaStreamStateListener";

  private BeanName() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
