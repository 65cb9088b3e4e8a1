/*
 * Declares the Kafka Streams source and sink topics for the delayed-pickup callback stream, both
 * read from DelayedPickupCallbackTopicNameConfig, and exposes the builder its topology is built
 * on. The remaining stream wiring comes from AbstractStream, given the callback stream
 * initializer.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.delayedpickup.config.DelayedPickupCallbackStreamInitializer;
import com.dortavik.zoom.cpbsummary.delayedpickup.config.DelayedPickupCallbackTopicNameConfig;
import com.dortavik.zoom.cpbsummary.delayedpickup.dto.DelayedPickupTimerDTO;
import com.dortavik.zoom.kairos.topology.AbstractStream;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class DelayedPickupCallbackStream extends AbstractStream<DelayedPickupTimerDTO> {

  private final DelayedPickupCallbackTopicNameConfig delayedPickupCallbackTopicNameConfig;

  private final StreamsBuilder streamsBuilder;

  /**
   * The builder requested here uses the qualifier "delayed_pickup_streams_builder", the same one
   * DelayedPickupStream asks for, while the initializer is the callback-specific one.
   */
  @Autowired
  public DelayedPickupCallbackStream(ObjectMapper objectMapper,
      DelayedPickupCallbackStreamInitializer kafkaStreamsInitializer,
      DelayedPickupCallbackTopicNameConfig delayedPickupCallbackTopicNameConfig,
      @Qualifier(value = "delayed_pickup_streams_builder") StreamsBuilder streamsBuilder) {
    super(objectMapper, kafkaStreamsInitializer);
    this.delayedPickupCallbackTopicNameConfig = delayedPickupCallbackTopicNameConfig;
    this.streamsBuilder = streamsBuilder;
  }

  @Override
  protected String getSourceTopic() {
    // Read from the config on every call rather than cached in this class.
    return delayedPickupCallbackTopicNameConfig.getDelayedPickupCallbackSourceTopic();
  }

  @Override
  protected String getSinkTopic() {
    return delayedPickupCallbackTopicNameConfig.getDelayedPickupCallbackSinkTopic();
  }

  /**
   * Hands out the injected builder so the topology can be assembled against it.
   */
  public StreamsBuilder getStreamsBuilder() {
    return streamsBuilder;
  }
}
