/*
 * Kafka Streams wiring for delivery-cooling timer DTOs: it passes the ObjectMapper and
 * DCTimerStreamInitializer to AbstractStream, supplies source and sink topic names from
 * DCTimerTopicNameConfig, and exposes the StreamsBuilder qualified as
 * delivery_cooling_streams_builder.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.deliverycooling.config.DCTimerStreamInitializer;
import com.dortavik.zoom.cpbsummary.deliverycooling.config.DCTimerTopicNameConfig;
import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingTimerDTO;
import com.dortavik.zoom.kairos.topology.AbstractStream;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
class DCTimerStream extends AbstractStream<DeliveryCoolingTimerDTO> {

  private final DCTimerTopicNameConfig dcTopicNameConfig;
  private final StreamsBuilder streamsBuilder;

  @Autowired
  public DCTimerStream(ObjectMapper objectMapper,
      DCTimerStreamInitializer dcTimerStreamInitializer,
      DCTimerTopicNameConfig dcTopicNameConfig,
      @Qualifier("delivery_cooling_streams_builder") StreamsBuilder streamsBuilder) {
    super(objectMapper, dcTimerStreamInitializer);
    this.dcTopicNameConfig = dcTopicNameConfig;
    this.streamsBuilder = streamsBuilder;
  }

  /**
   * Topic names are read from the config on each call, not cached.
   */
  @Override
  protected String getSourceTopic() {
    return dcTopicNameConfig.getTimerSourceTopic();
  }

  @Override
  protected String getSinkTopic() {
    return dcTopicNameConfig.getTimerSinkTopic();
  }

  /**
   * Returns the single injected builder qualified as delivery_cooling_streams_builder, the same
   * instance on every call.
   */
  public StreamsBuilder getStreamsBuilder() {
    return streamsBuilder;
  }
}
