/*
 * Registers a separate StreamsBuilder bean under the error-stream builder name, so the error
 * stream's topology is built apart from any other builder.
 */
package com.dortavik.zoom.kawa.config;

import static com.dortavik.zoom.kawa.constants.StreamConstant.ERROR_STREAM_BUILDER_NAME;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ErrorKStreamsConfig extends KStreamsConfig {

  @Bean(ERROR_STREAM_BUILDER_NAME)
  public StreamsBuilder streamsBuilder() {
    return new StreamsBuilder();
  }
}
