/*
 * Defines the stream "orders" for the framework. It hands its injected dependencies to
 * AbstractKafkaStreamsTemplate and supplies only the stream name and the property prefix. The
 * stream name links it to OrderTotalKStream, whose getParentStreamName returns STREAM_NAME, and it
 * is the name callers pass to the facade and the /streams endpoints. Prototype scope gives each
 * lookup of the bean a new instance.
 */
package com.dortavik.zoom.util.kafka.example;

import static com.dortavik.zoom.util.kafka.stream.constants.BeanName.ZOOM_UTILS_DEFAULT_KAFKA_STREAMS_STATE_LISTENER;
import static com.dortavik.zoom.util.kafka.stream.constants.BeanName.ZOOM_UTILS_DEFAULT_STREAMS_BUILDER;

import com.dortavik.zoom.util.kafka.stream.config.KafkaStreamsConfig;
import com.dortavik.zoom.util.kafka.stream.service.AbstractKafkaStreamsTemplate;
import com.dortavik.zoom.util.kafka.stream.service.listener.KafkaStreamsStateListener;
import com.dortavik.zoom.util.kafka.stream.service.topology.SingleProcessorNodeKStreamTopologyBuilder;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.annotation.Nonnull;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * The example's stream "orders": its single-processor-node streams, configured under the prefix
 * util.example.orders (enabled, application.id, ...).
 */
@Component
@Scope("prototype")
public class OrdersStreamsTemplate extends AbstractKafkaStreamsTemplate {

  /**
   * Must match getParentStreamName of this stream's nodes and the names used in facade calls.
   */
  public static final String STREAM_NAME = "orders";

  /**
   * The qualifiers pick the library's default StreamsBuilder and state-listener beans.
   */
  public OrdersStreamsTemplate(Environment environment, ObjectMapper objectMapper,
      @Qualifier(ZOOM_UTILS_DEFAULT_STREAMS_BUILDER) StreamsBuilder streamsBuilder,
      KafkaStreamsConfig kafkaStreamsConfig,
      SingleProcessorNodeKStreamTopologyBuilder kafkaStreamTopologyBuilder,
      @Qualifier(ZOOM_UTILS_DEFAULT_KAFKA_STREAMS_STATE_LISTENER) KafkaStreamsStateListener kafkaStreamsStateListener) {
    super(environment, objectMapper, streamsBuilder, kafkaStreamsConfig, kafkaStreamTopologyBuilder,
        kafkaStreamsStateListener);
  }

  @Nonnull
  @Override
  protected String getPropertyPrefix() {
    // Properties for this stream, such as enabled and application.id, are read under this prefix.
    return "util.example.orders";
  }

  @Nonnull
  @Override
  public String getStreamName() {
    return STREAM_NAME;
  }
}
