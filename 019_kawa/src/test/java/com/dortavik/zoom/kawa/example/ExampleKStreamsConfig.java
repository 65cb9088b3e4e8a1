/*
 * Spring configuration that gives the example its own StreamsBuilder bean under a fixed name, and
 * inherits the shared stream properties from KStreamsConfig.
 */
package com.dortavik.zoom.kawa.example;

import com.dortavik.zoom.kawa.config.KStreamsConfig;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ExampleKStreamsConfig extends KStreamsConfig {

  public static final String EXAMPLE_STREAM_BUILDER_NAME = "exampleStreamsBuilder";

  @Bean(EXAMPLE_STREAM_BUILDER_NAME)
  public StreamsBuilder streamsBuilder() {
    return new StreamsBuilder();
  }
}
