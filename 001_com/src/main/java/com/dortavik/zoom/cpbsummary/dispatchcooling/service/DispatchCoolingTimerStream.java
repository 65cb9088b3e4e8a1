/*
 * Kafka Streams component for dispatch-cooling timer DTOs. It hands the ObjectMapper and its
 * initializer to AbstractStream, supplies the source and sink topic names from the topic config,
 * and exposes the qualified StreamsBuilder.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.dispatchcooling.config.DispatchCoolingTimerStreamInitializer;
import com.dortavik.zoom.cpbsummary.dispatchcooling.config.DispatchCoolingTimerTopicNameConfig;
import com.dortavik.zoom.cpbsummary.dispatchcooling.dto.DispatchCoolingTimerDTO;
import com.dortavik.zoom.kairos.topology.AbstractStream;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class DispatchCoolingTimerStream extends AbstractStream<DispatchCoolingTimerDTO> {

  private final DispatchCoolingTimerTopicNameConfig dispatchCoolingTimerTopicNameConfig;
  private final StreamsBuilder streamsBuilder;

  @Autowired
  public DispatchCoolingTimerStream(
      ObjectMapper objectMapper,
      DispatchCoolingTimerStreamInitializer kafkaStreamsInitializer,
      DispatchCoolingTimerTopicNameConfig dispatchCoolingTimerTopicNameConfig,
      @Qualifier("dispatch_cooling_streams_builder") StreamsBuilder streamsBuilder
  ) {
    super(objectMapper, kafkaStreamsInitializer);
    this.dispatchCoolingTimerTopicNameConfig = dispatchCoolingTimerTopicNameConfig;
    this.streamsBuilder = streamsBuilder;
  }

  /**
   * Both topic names are read from the config on every call rather than kept here.
   */
  @Override
  protected String getSourceTopic() {
    return dispatchCoolingTimerTopicNameConfig.getDispatchCoolingTimerSourceTopic();
  }

  @Override
  protected String getSinkTopic() {
    return dispatchCoolingTimerTopicNameConfig.getDispatchCoolingTimerSinkTopic();
  }

  /**
   * Returns the builder bean chosen by the "dispatch_cooling_streams_builder" qualifier.
   */
  public StreamsBuilder getStreamsBuilder() {
    return streamsBuilder;
  }
}
