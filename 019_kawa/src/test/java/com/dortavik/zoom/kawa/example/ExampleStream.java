/*
 * Order stream bean of the example. The qualifier selects, by name, the builder that
 * ExampleKStreamsConfig declares, so the topology built for this stream goes into that builder.
 * Everything else comes from AbstractStream.
 */
package com.dortavik.zoom.kawa.example;

import static com.dortavik.zoom.kawa.example.ExampleKStreamsConfig.EXAMPLE_STREAM_BUILDER_NAME;

import com.dortavik.zoom.kawa.topology.AbstractStream;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class ExampleStream extends AbstractStream<OrderDTO> {

  public ExampleStream(ObjectMapper objectMapper, ExampleStreamInitializer exampleStreamInitializer,
      @Qualifier(EXAMPLE_STREAM_BUILDER_NAME) StreamsBuilder streamsBuilder) {
    super(objectMapper, exampleStreamInitializer, streamsBuilder);
  }
}
