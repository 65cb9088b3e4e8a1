/*
 * Wires the delivery-cooling callback topics into the timer framework's Kafka Streams base class.
 * The source and sink topic names come from DCCallbackTopicNameConfig, and the base class receives
 * the ObjectMapper and the stream initializer. The topology is built on a specific qualified
 * StreamsBuilder bean.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.deliverycooling.config.DCCallbackStreamInitializer;
import com.dortavik.zoom.cpbsummary.deliverycooling.config.DCCallbackTopicNameConfig;
import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingTimerDTO;
import com.dortavik.zoom.kairos.topology.AbstractStream;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
class DCCallbackStream extends AbstractStream<DeliveryCoolingTimerDTO> {

  private final DCCallbackTopicNameConfig dcTopicNameConfig;
  private final StreamsBuilder streamsBuilder;

  @Autowired
  public DCCallbackStream(
      ObjectMapper objectMapper,
      DCCallbackStreamInitializer dcTimerStreamInitializer,
      DCCallbackTopicNameConfig dcTopicNameConfig,
      @Qualifier("delivery_cooling_streams_builder") StreamsBuilder streamsBuilder) {
    super(objectMapper, dcTimerStreamInitializer);
    this.dcTopicNameConfig = dcTopicNameConfig;
    this.streamsBuilder = streamsBuilder;
  }

  /**
   * Topic names are read from the config each time they are called rather than cached.
   */
  @Override
  protected String getSourceTopic() {
    return this.dcTopicNameConfig.getDCCallbackSourceTopic();
  }

  @Override
  protected String getSinkTopic() {
    return this.dcTopicNameConfig.getDCCallbackSinkTopic();
  }

  /**
   * Exposes the qualified builder so the stream topology can be added to it.
   */
  public StreamsBuilder getStreamsBuilder() {
    return streamsBuilder;
  }
}
