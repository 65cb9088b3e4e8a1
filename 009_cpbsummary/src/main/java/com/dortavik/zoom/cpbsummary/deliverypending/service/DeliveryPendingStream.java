/*
 * Supplies the source topic and the qualified StreamsBuilder for the delivery pending topology.
 * AbstractStream, which receives the mapper and initializer, provides getSourceStream, and
 * DeliveryPendingStreamService calls it with these values. No single sink topic exists because
 * output topics are chosen per branch in DeliveryPendingStreamService.
 */
package com.dortavik.zoom.cpbsummary.deliverypending.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.deliverypending.config.DeliveryPendingStreamInitializer;
import com.dortavik.zoom.cpbsummary.deliverypending.config.DeliveryPendingTopicNameConfig;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.kairos.topology.AbstractStream;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class DeliveryPendingStream extends AbstractStream<EventDTO> {

  private final DeliveryPendingTopicNameConfig deliveryPendingTopicNameConfig;

  /**
   * Builder qualified "delivery_pending_streams_builder"; DeliveryPendingStreamService passes this
   * same instance to getSourceStream.
   */
  private final StreamsBuilder streamsBuilder;

  @Autowired
  public DeliveryPendingStream(
      ObjectMapper objectMapper,
      DeliveryPendingStreamInitializer deliveryPendingStreamInitializer,
      DeliveryPendingTopicNameConfig deliveryPendingTopicNameConfig,
      @Qualifier("delivery_pending_streams_builder") StreamsBuilder streamsBuilder) {
    super(objectMapper, deliveryPendingStreamInitializer);
    this.deliveryPendingTopicNameConfig = deliveryPendingTopicNameConfig;
    this.streamsBuilder = streamsBuilder;
  }

  @Override
  protected String getSourceTopic() {
    return deliveryPendingTopicNameConfig
        .getDeliveryPendingEventSourceTopic();
  }

  @Override
  protected String getSinkTopic() {
    // The enricher receives this as outTopic and does not use it; the real sinks are the
    // per-branch topics from DeliveryPendingTopicNameConfig.
    return null;
  }

  public StreamsBuilder getStreamsBuilder() {
    return streamsBuilder;
  }
}
