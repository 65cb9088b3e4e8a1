/*
 * Spring component that defines the timer callback stream over DispatchCoolingTimerDTO values. It
 * gives AbstractStream the callback source and sink topic names from
 * DispatchCoolingCallbackTopicNameConfig. It also exposes the StreamsBuilder injected under the
 * dispatch_cooling_streams_builder qualifier, the same qualifier DispatchCoolingStream uses.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.dispatchcooling.config.DispatchCoolingCallbackStreamInitializer;
import com.dortavik.zoom.cpbsummary.dispatchcooling.config.DispatchCoolingCallbackTopicNameConfig;
import com.dortavik.zoom.cpbsummary.dispatchcooling.dto.DispatchCoolingTimerDTO;
import com.dortavik.zoom.kairos.topology.AbstractStream;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class DispatchCoolingCallbackStream extends AbstractStream<DispatchCoolingTimerDTO> {

  private final DispatchCoolingCallbackTopicNameConfig dispatchCoolingCallbackTopicNameConfig;
  private final StreamsBuilder streamsBuilder;

  @Autowired
  public DispatchCoolingCallbackStream(
      ObjectMapper objectMapper,
      DispatchCoolingCallbackStreamInitializer kafkaStreamsInitializer,
      DispatchCoolingCallbackTopicNameConfig dispatchCoolingCallbackTopicNameConfig,
      @Qualifier("dispatch_cooling_streams_builder") StreamsBuilder streamsBuilder) {
    super(objectMapper, kafkaStreamsInitializer);
    this.dispatchCoolingCallbackTopicNameConfig = dispatchCoolingCallbackTopicNameConfig;
    this.streamsBuilder = streamsBuilder;
  }

  @Override
  protected String getSourceTopic() {
    return dispatchCoolingCallbackTopicNameConfig.getDispatchCoolingCallbackSourceTopic();
  }

  @Override
  protected String getSinkTopic() {
    return dispatchCoolingCallbackTopicNameConfig.getDispatchCoolingCallbackSinkTopic();
  }

  /**
   * Public accessor for the qualified builder that this stream was constructed with.
   */
  public StreamsBuilder getStreamsBuilder() {
    return streamsBuilder;
  }
}
