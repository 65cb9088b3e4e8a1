/*
 * Declares the main delayed-pickup stream over EventDTO. Its source is the event source topic and
 * its sink the enricher sink topic, both from DelayedPickupTopicNameConfig. The remaining stream
 * behaviour comes from AbstractStream, given DelayedPickupStreamInitializer, the same initializer
 * DelayedPickupService asks for its KafkaStreams.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.delayedpickup.config.DelayedPickupStreamInitializer;
import com.dortavik.zoom.cpbsummary.delayedpickup.config.DelayedPickupTopicNameConfig;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.kairos.topology.AbstractStream;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class DelayedPickupStream extends AbstractStream<EventDTO> {

  private final DelayedPickupTopicNameConfig delayedPickupTopicNameConfig;

  private final StreamsBuilder streamsBuilder;

  /**
   * The builder uses the qualifier "delayed_pickup_streams_builder", the same one
   * DelayedPickupCallbackStream requests.
   */
  @Autowired
  public DelayedPickupStream(ObjectMapper objectMapper,
      DelayedPickupStreamInitializer delayedPickupStreamInitializer,
      DelayedPickupTopicNameConfig delayedPickupTopicNameConfig,
      @Qualifier(value = "delayed_pickup_streams_builder") StreamsBuilder streamsBuilder) {
    super(objectMapper, delayedPickupStreamInitializer);
    this.delayedPickupTopicNameConfig = delayedPickupTopicNameConfig;
    this.streamsBuilder = streamsBuilder;
  }

  @Override
  protected String getSourceTopic() {
    return delayedPickupTopicNameConfig.getDelayedPickupEventSourceTopic();
  }

  @Override
  protected String getSinkTopic() {
    return delayedPickupTopicNameConfig.getDelayedPickupEnricherSinkTopic();
  }

  /**
   * Exposes the injected builder so the topology can be assembled against it outside this class.
   */
  public StreamsBuilder getStreamsBuilder() {
    return streamsBuilder;
  }
}
