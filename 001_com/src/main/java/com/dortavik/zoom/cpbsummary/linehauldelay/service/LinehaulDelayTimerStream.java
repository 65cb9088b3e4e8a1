/*
 * Binds the linehaul delay timer stream to its source and sink topics from
 * LinehaulDelayTimerTopicNameConfig and to the StreamsBuilder qualified as
 * linehaul_delay_streams_builder. The ObjectMapper and LinehaulDelayTimerStreamInitializer are
 * handed to the AbstractStream base, which uses these overrides.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.linehauldelay.config.LinehaulDelayTimerStreamInitializer;
import com.dortavik.zoom.cpbsummary.linehauldelay.config.LinehaulDelayTimerTopicNameConfig;
import com.dortavik.zoom.cpbsummary.linehauldelay.dto.LinehaulDelayTimerDTO;
import com.dortavik.zoom.kairos.topology.AbstractStream;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class LinehaulDelayTimerStream extends AbstractStream<LinehaulDelayTimerDTO> {

  private final LinehaulDelayTimerTopicNameConfig linehaulDelayTimerTopicNameConfig;
  private final StreamsBuilder streamsBuilder;

  /**
   * The qualifier selects the linehaul delay builder among the StreamsBuilder beans, so this
   * stream's topology is built on that builder.
   */
  @Autowired
  public LinehaulDelayTimerStream(ObjectMapper objectMapper,
      LinehaulDelayTimerStreamInitializer kafkaStreamsInitializer,
      LinehaulDelayTimerTopicNameConfig linehaulDelayTimerTopicNameConfig,
      @Qualifier("linehaul_delay_streams_builder") StreamsBuilder streamsBuilder) {
    super(objectMapper, kafkaStreamsInitializer);
    this.linehaulDelayTimerTopicNameConfig = linehaulDelayTimerTopicNameConfig;
    this.streamsBuilder = streamsBuilder;
  }

  @Override
  protected String getSourceTopic() {
    return linehaulDelayTimerTopicNameConfig.getLinehaulDelayTimerSourceTopic();
  }

  @Override
  protected String getSinkTopic() {
    return linehaulDelayTimerTopicNameConfig.getLinehaulDelayTimerSinkTopic();
  }

  /**
   * Returns the injected qualified builder, so anything built through this getter goes onto the
   * linehaul delay topology.
   */
  public StreamsBuilder getStreamsBuilder() {
    return this.streamsBuilder;
  }
}
