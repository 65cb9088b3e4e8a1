/*
 * Declares the spill-over StreamsBuilder bean; the stream properties read by
 * SpillOverStreamInitializer come from the inherited KStreamsConfig.
 */
package com.dortavik.zoom.cpbsummary.spillover.config;

import com.dortavik.zoom.cpbsummary.config.KStreamsConfig;

import org.apache.kafka.streams.StreamsBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SpillOverKStreamsConfig extends KStreamsConfig {

  private static final Logger log = LoggerFactory.getLogger(SpillOverKStreamsConfig.class);

  /**
   * The bean name is the qualifier the initializer uses to pick this builder.
   */
  @Bean("spillover_streams_builder")
  public StreamsBuilder streamsBuilder() {
    return new StreamsBuilder();
  }
}
