package com.dortavik.zoom.util.kafka.stream.service.topology;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.util.kafka.stream.config.KafkaStreamsConfig;

import javax.annotation.Nonnull;

import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.Topology;

/**
 * Has a single method, so an implementation can be a lambda. Implementations add nodes to the
 * given builder and return its built topology, so the result also holds whatever the builder
 * already contained.
 */
@FunctionalInterface
public interface KafkaStreamsTopologyBuilder {

    /**
     * Wires the nodes in the Kafka stream.
     *
     * @param streamName        stream name to be used to find which nodes need to be added
     * @param objectMapper      object mapper instance
     * @param kafkaStreamsConfig kafka stream configs
     * @param streamsBuilder    streams builder instance to wire nodes to
     * @return topology instance of the wired nodes
     */
    @Nonnull
    Topology assembleTopologyNodes(@Nonnull String streamName, @Nonnull ObjectMapper objectMapper,
                                   @Nonnull KafkaStreamsConfig kafkaStreamsConfig,
                                   @Nonnull StreamsBuilder streamsBuilder);

}
