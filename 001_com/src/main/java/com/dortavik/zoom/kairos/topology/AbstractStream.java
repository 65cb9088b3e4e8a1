/*
 * Base for stream classes over one DTO type. Subclasses name their source and sink topics.
 * getSourceStream hands the held ObjectMapper to the shared KafkaStreamsInitializer, which does
 * the parsing and filtering.
 */
package com.dortavik.zoom.kairos.topology;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.kstream.KStream;

public abstract class AbstractStream<DTO> {

  private final ObjectMapper objectMapper;
  private final KafkaStreamsInitializer<DTO> kafkaStreamsInitializer;

  public AbstractStream(ObjectMapper objectMapper,
                        KafkaStreamsInitializer<DTO> kafkaStreamsInitializer) {
    this.objectMapper = objectMapper;
    this.kafkaStreamsInitializer = kafkaStreamsInitializer;
  }

  protected abstract String getSourceTopic();

  protected abstract String getSinkTopic();

  /**
   * Returns the parsed, non-empty DTO stream for topicName; the initializer must already hold a
   * raw stream under that name.
   */
  public KStream<String, DTO> getSourceStream(
      String topicName, List<String> sourceTopicNames, Class<DTO> clazz,
      StreamsBuilder streamsBuilder) {
    return kafkaStreamsInitializer.getSourceStream(topicName, objectMapper, sourceTopicNames,
        clazz, streamsBuilder);
  }
}
