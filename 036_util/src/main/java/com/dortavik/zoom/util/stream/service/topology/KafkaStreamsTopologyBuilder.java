/*
 * Contract for turning the stream beans tied to one named stream into a Topology. It is given the
 * JSON mapper, the streams configuration and the StreamsBuilder that receives the nodes.
 */
package com.dortavik.zoom.util.stream.service.topology;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.util.stream.config.KafkaStreamsConfig;

import javax.annotation.Nonnull;

import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.Topology;

@FunctionalInterface
public interface KafkaStreamsTopologyBuilder {

    @Nonnull
    Topology assembleTopologyNodes(
            @Nonnull String streamName,
            @Nonnull ObjectMapper objectMapper,
            @Nonnull KafkaStreamsConfig kafkaStreamsConfig,
            @Nonnull StreamsBuilder streamsBuilder);

}
