/*
 * Spring component that defines the event enrichment stream over EventDTO values. It gives
 * AbstractStream the event source topic and the enricher sink topic from
 * DispatchCoolingTopicNameConfig. It also exposes the StreamsBuilder injected under the
 * dispatch_cooling_streams_builder qualifier, which DispatchCoolingCallbackStream uses as well.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.dispatchcooling.config.DispatchCoolingStreamInitializer;
import com.dortavik.zoom.cpbsummary.dispatchcooling.config.DispatchCoolingTopicNameConfig;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.kairos.topology.AbstractStream;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class DispatchCoolingStream extends AbstractStream<EventDTO> {

  private final DispatchCoolingTopicNameConfig dispatchCoolingTopicNameConfig;
  private final StreamsBuilder streamsBuilder;

  @Autowired
  public DispatchCoolingStream(
      ObjectMapper objectMapper,
      DispatchCoolingStreamInitializer kafkaStreamsInitializer,
      DispatchCoolingTopicNameConfig dispatchCoolingTopicNameConfig,
      @Qualifier("dispatch_cooling_streams_builder") StreamsBuilder streamsBuilder) {
    // Shares the DispatchCoolingStreamInitializer type with DispatchCoolingService, which later
    // takes the KafkaStreams instance from that initializer.
    super(objectMapper, kafkaStreamsInitializer);
    this.dispatchCoolingTopicNameConfig = dispatchCoolingTopicNameConfig;
    this.streamsBuilder = streamsBuilder;
  }

  @Override
  protected String getSourceTopic() {
    // Events are read from this topic; the enriched output goes to the sink topic below.
    return dispatchCoolingTopicNameConfig.getDispatchCoolingEventSourceTopic();
  }

  @Override
  protected String getSinkTopic() {
    return dispatchCoolingTopicNameConfig.getDispatchCoolingEnricherSinkTopic();
  }


  /**
   * Public accessor for the qualified builder that this stream was constructed with.
   */
  public StreamsBuilder getStreamsBuilder() {
    return streamsBuilder;
  }
}
