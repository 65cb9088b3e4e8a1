/*
 * Kafka Streams component for timer callback DTOs. It passes the ObjectMapper and the callback
 * stream initializer to AbstractStream and answers its source and sink topic hooks from
 * LinehaulDelayCallbackTopicNameConfig. It also exposes the StreamsBuilder picked out by the bean
 * qualifier.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.linehauldelay.config.LinehaulDelayCallbackStreamInitializer;
import com.dortavik.zoom.cpbsummary.linehauldelay.config.LinehaulDelayCallbackTopicNameConfig;
import com.dortavik.zoom.cpbsummary.linehauldelay.dto.LinehaulDelayTimerDTO;
import com.dortavik.zoom.kairos.topology.AbstractStream;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class LinehaulDelayCallbackStream extends AbstractStream<LinehaulDelayTimerDTO> {

  private final LinehaulDelayCallbackTopicNameConfig linehaulDelayCallbackTopicNameConfig;

  private final StreamsBuilder streamsBuilder;

  @Autowired
  public LinehaulDelayCallbackStream(
      ObjectMapper objectMapper,
      LinehaulDelayCallbackStreamInitializer kafkaStreamsInitializer,
      LinehaulDelayCallbackTopicNameConfig linehaulDelayCallbackTopicNameConfig,
      @Qualifier("linehaul_delay_streams_builder") StreamsBuilder streamsBuilder) {
    super(objectMapper, kafkaStreamsInitializer);
    this.linehaulDelayCallbackTopicNameConfig = linehaulDelayCallbackTopicNameConfig;
    this.streamsBuilder = streamsBuilder;
  }

  /**
   * Topic names are read from the config on every call and are not cached here.
   */
  @Override
  protected String getSourceTopic() {
    return linehaulDelayCallbackTopicNameConfig.getLinehaulDelayCallbackSourceTopic();
  }

  @Override
  protected String getSinkTopic() {
    return linehaulDelayCallbackTopicNameConfig.getLinehaulDelayCallbackSinkTopic();
  }

  /**
   * Returns the injected qualified builder unchanged, so callers work on the same builder instance
   * this component holds.
   */
  public StreamsBuilder getStreamsBuilder() {
    return streamsBuilder;
  }
}
