/*
 * Plugs the delayed-pickup timer flow into the shared AbstractStream base. It supplies source and
 * sink topic names from DelayedPickupTimerTopicNameConfig and exposes a StreamsBuilder chosen by
 * qualifier. The object mapper and the stream initializer go to the superclass.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.delayedpickup.config.DelayedPickupTimerStreamInitializer;
import com.dortavik.zoom.cpbsummary.delayedpickup.config.DelayedPickupTimerTopicNameConfig;
import com.dortavik.zoom.cpbsummary.delayedpickup.dto.DelayedPickupTimerDTO;
import com.dortavik.zoom.kairos.topology.AbstractStream;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class DelayedPickupTimerStream extends AbstractStream<DelayedPickupTimerDTO> {

  private final DelayedPickupTimerTopicNameConfig delayedPickupTimerTopicNameConfig;

  private final StreamsBuilder streamsBuilder;

  /**
   * The qualifier selects the builder named delayed_pickup_streams_builder, so this stream gets
   * that instance and not whatever other StreamsBuilder the context holds.
   */
  @Autowired
  public DelayedPickupTimerStream(
		  ObjectMapper objectMapper,
		  DelayedPickupTimerStreamInitializer delayedPickupTimerStreamInitializer,
		  DelayedPickupTimerTopicNameConfig delayedPickupTimerTopicNameConfig,
		  @Qualifier("delayed_pickup_streams_builder") StreamsBuilder streamsBuilder) {
		super(objectMapper, delayedPickupTimerStreamInitializer);
      this.delayedPickupTimerTopicNameConfig = delayedPickupTimerTopicNameConfig;
      this.streamsBuilder = streamsBuilder;
  }

  /**
   * The name is read from config on each call and not cached here.
   */
  @Override
  protected String getSourceTopic() {
      return delayedPickupTimerTopicNameConfig.getDelayedPickupTimerSourceTopic();
  }

  @Override
  protected String getSinkTopic() {
      return delayedPickupTimerTopicNameConfig.getDelayedPickupTimerSinkTopic();
  }

  public StreamsBuilder getStreamsBuilder() {
      return streamsBuilder;
  }
}
