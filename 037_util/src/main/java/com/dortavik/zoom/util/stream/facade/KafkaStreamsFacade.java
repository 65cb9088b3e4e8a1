/*
 * Declares the operations for setting up Kafka Streams instances, reading their current states,
 * and starting, stopping, resetting or restarting streams chosen by a name argument.
 */
package com.dortavik.zoom.util.stream.facade;

import java.util.Map;

import org.apache.kafka.streams.KafkaStreams;

public interface KafkaStreamsFacade {

  void initializeKafkaStreams();

  Map<String, KafkaStreams.State> getStreamsState();

  Map<String, Boolean> startStreams(String streamName);

  Map<String, Boolean> stopStreams(String streamName);

  Map<String, Boolean> resetStreams(String streamName);

  Map<String, Boolean> restartStreams(String streamName);
}
