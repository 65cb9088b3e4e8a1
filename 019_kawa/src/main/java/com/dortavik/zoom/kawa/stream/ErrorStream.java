/*
 * Binds the generic stream base to RetryTimerDTO payloads. It wires the shared ObjectMapper, the
 * error-stream initializer and the builder qualified as errorStreamsBuilder, and adds no logic.
 * Reading goes through the inherited getSourceStream, which turns string records into
 * RetryTimerDTO objects.
 */
package com.dortavik.zoom.kawa.stream;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.kawa.config.ErrorStreamInitializer;
import com.dortavik.zoom.kawa.dto.RetryTimerDTO;
import com.dortavik.zoom.kawa.topology.AbstractStream;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class ErrorStream extends AbstractStream<RetryTimerDTO> {

  @Autowired
  public ErrorStream(ObjectMapper objectMapper,
      ErrorStreamInitializer errorStreamInitializer,
      @Qualifier("errorStreamsBuilder") StreamsBuilder streamsBuilder) {
    super(objectMapper, errorStreamInitializer, streamsBuilder);
  }

}
