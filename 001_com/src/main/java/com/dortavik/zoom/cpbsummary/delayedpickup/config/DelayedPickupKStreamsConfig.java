/*
 * Spring configuration, extending KStreamsConfig, that publishes one new StreamsBuilder under a
 * fixed bean name.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.config;

import com.dortavik.zoom.cpbsummary.config.KStreamsConfig;

import org.apache.kafka.streams.StreamsBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DelayedPickupKStreamsConfig extends KStreamsConfig {

  private static final Logger log = LoggerFactory.getLogger(DelayedPickupKStreamsConfig.class);

  public DelayedPickupKStreamsConfig() {}

  /**
   * DelayedPickupStreamInitializer selects this builder by qualifier, so the name here and that
   * qualifier string must stay identical.
   */
  @Bean(name = "delayed_pickup_streams_builder")
  public StreamsBuilder streamsBuilder() {
    return new StreamsBuilder();
  }
}
