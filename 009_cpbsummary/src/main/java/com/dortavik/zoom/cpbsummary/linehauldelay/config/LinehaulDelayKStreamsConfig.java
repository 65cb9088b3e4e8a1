/*
 * Registers a fresh StreamsBuilder bean for the linehaul-delay stream, while the stream properties
 * come from KStreamsConfig.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.config;

import com.dortavik.zoom.cpbsummary.config.KStreamsConfig;

import org.apache.kafka.streams.StreamsBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class LinehaulDelayKStreamsConfig extends KStreamsConfig {
  private static final Logger log = LoggerFactory.getLogger(LinehaulDelayKStreamsConfig.class);

  @Bean("linehaul_delay_streams_builder")
  public StreamsBuilder streamsBuilder() {
    return new StreamsBuilder();
  }
}
