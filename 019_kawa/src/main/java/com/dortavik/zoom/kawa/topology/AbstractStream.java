/*
 * Base for stream components of one payload type. It holds the ObjectMapper, the initializer and a
 * builder. getSourceStream hands the mapper to the initializer, so subclasses get typed,
 * deserialized source streams.
 */
package com.dortavik.zoom.kawa.topology;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.kstream.KStream;

public abstract class AbstractStream<T extends Serializable> {

  private final ObjectMapper objectMapper;
  private final KafkaStreamsInitializer<T> kafkaStreamsInitializer;
  @Getter
  private final StreamsBuilder streamsBuilder;

  public AbstractStream(ObjectMapper objectMapper,
      KafkaStreamsInitializer<T> kafkaStreamsInitializer,
      StreamsBuilder streamsBuilder) {

    this.objectMapper = objectMapper;
    this.kafkaStreamsInitializer = kafkaStreamsInitializer;
    this.streamsBuilder = streamsBuilder;
  }

  /**
   * The builder argument is used here, not the stored field, so topics are registered on whichever
   * builder the caller passes.
   */
  public KStream<String, T> getSourceStream(final String sourceTopicName,
      final List<String> sourceTopicNames, Class<T> clazz,
      final StreamsBuilder streamsBuilder) {
    return kafkaStreamsInitializer
        .getSourceStream(sourceTopicName, objectMapper, sourceTopicNames, clazz,
            streamsBuilder);
  }

}
