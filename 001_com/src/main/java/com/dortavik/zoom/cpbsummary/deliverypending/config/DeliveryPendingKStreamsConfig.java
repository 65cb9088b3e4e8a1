/*
 * Supplies the StreamsBuilder bean named delivery_pending_streams_builder, which the
 * delivery-pending initializer injects by qualifier; the stream properties come from the inherited
 * KStreamsConfig.
 */
package com.dortavik.zoom.cpbsummary.deliverypending.config;

import com.dortavik.zoom.cpbsummary.config.KStreamsConfig;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DeliveryPendingKStreamsConfig extends KStreamsConfig {

  @Bean(name = "delivery_pending_streams_builder")
  public StreamsBuilder streamsBuilder() {
    return new StreamsBuilder();
  }
}
