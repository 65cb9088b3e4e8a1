/*
 * Supplies the delivery-cooling specifics to the shared AbstractStream for EventDTO records. It
 * gives the enricher source and sink topic names from DCTopicNameConfig and the StreamsBuilder
 * bean qualified as delivery_cooling_streams_builder. The ObjectMapper and DCStreamInitializer are
 * passed on to the base class.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.deliverycooling.config.DCStreamInitializer;
import com.dortavik.zoom.cpbsummary.deliverycooling.config.DCTopicNameConfig;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.kairos.topology.AbstractStream;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
class DCStream extends AbstractStream<EventDTO> {

  private final DCTopicNameConfig dcTopicNameConfig;
  /**
   * Selected by qualifier among the StreamsBuilder beans, and handed out as-is by
   * getStreamsBuilder.
   */
  private final StreamsBuilder streamsBuilder;

  @Autowired
  public DCStream(ObjectMapper objectMapper,
                  DCStreamInitializer dcStreamInitializer,
                  DCTopicNameConfig dcTopicNameConfig,
                  @Qualifier("delivery_cooling_streams_builder") StreamsBuilder streamsBuilder) {
    super(objectMapper, dcStreamInitializer);
    this.dcTopicNameConfig = dcTopicNameConfig;
    this.streamsBuilder = streamsBuilder;
  }


  /**
   * Reads the topic name from config on each call instead of caching it.
   */
  @Override
  protected String getSourceTopic() {
    return dcTopicNameConfig.getDeliveryCoolingEnricherSourceTopic();
  }

  @Override
  protected String getSinkTopic() {
    return dcTopicNameConfig.getDeliveryCoolingEnricherSinkTopic();
  }


  /**
   * Package-private, so only classes in this package can reach the builder through it.
   */
  StreamsBuilder getStreamsBuilder() {
    return streamsBuilder;
  }

}
