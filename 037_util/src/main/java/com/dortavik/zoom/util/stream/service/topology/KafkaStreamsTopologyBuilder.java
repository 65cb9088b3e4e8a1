/*
 * Contract for code that adds the nodes of a named stream to a StreamsBuilder and returns the
 * built Topology. Since it is a functional interface, a lambda can implement it.
 */
package com.dortavik.zoom.util.stream.service.topology;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.util.config.KafkaStreamsConfig;

import javax.annotation.Nonnull;

import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.Topology;

@FunctionalInterface
public interface KafkaStreamsTopologyBuilder {

  @Nonnull
  Topology assembleTopologyNodes(
      String streamName,
      ObjectMapper objectMapper,
      KafkaStreamsConfig kafkaStreamsConfig,
      StreamsBuilder streamsBuilder);
}
