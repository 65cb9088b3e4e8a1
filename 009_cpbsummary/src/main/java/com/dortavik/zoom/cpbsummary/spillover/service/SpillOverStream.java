/*
 * Binds the generic AbstractStream to the spillover flow. Source and sink topic names come from
 * SpillOverTopicNameConfig, and a spillover-specific StreamsBuilder is exposed. The ObjectMapper
 * and the stream initializer go to the base class, while this class keeps only the topic config
 * and the builder.
 */
package com.dortavik.zoom.cpbsummary.spillover.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.spillover.config.SpillOverStreamInitializer;
import com.dortavik.zoom.cpbsummary.spillover.config.SpillOverTopicNameConfig;
import com.dortavik.zoom.kairos.topology.AbstractStream;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class SpillOverStream extends AbstractStream<EventDTO> {

  private final SpillOverTopicNameConfig spillOverTopicNameConfig;

  private final StreamsBuilder streamsBuilder;

  @Autowired
  public SpillOverStream(
      ObjectMapper objectMapper,
      SpillOverStreamInitializer spillOverStreamInitializer,
      SpillOverTopicNameConfig spillOverTopicNameConfig,
      @Qualifier("spillover_streams_builder") StreamsBuilder streamsBuilder) {
    super(objectMapper, spillOverStreamInitializer);
    this.spillOverTopicNameConfig = spillOverTopicNameConfig;
    this.streamsBuilder = streamsBuilder;
  }

  @Override
  protected String getSourceTopic() {
    // The topic the incoming EventDTO records are read from.
    return spillOverTopicNameConfig.getSpilloverEventSourceTopic();
  }

  @Override
  protected String getSinkTopic() {
    // The topic the enriched output is written to.
    return spillOverTopicNameConfig.getSpilloverEnricherSinkTopic();
  }

  /**
   * Returns the injected builder itself, so topology added through it lands on the same spillover
   * builder.
   */
  public StreamsBuilder getStreamsBuilder() {
    return streamsBuilder;
  }
}
