/*
 * Contract for managing the application's Kafka Streams instances: initialization, a stream name
 * to state snapshot, and start, stop, reset and restart by stream name. Passing ALL as the name
 * targets every stream, and each action returns a map from stream name to Boolean.
 */
package com.dortavik.zoom.util.kafka.stream.facade;

import com.dortavik.zoom.util.kafka.stream.exception.ZoomStreamInitializationException;
import com.dortavik.zoom.util.kafka.stream.exception.ZoomStreamOrchestrationException;

import java.util.Map;

import javax.annotation.Nonnull;

import org.apache.kafka.streams.KafkaStreams;

public interface KafkaStreamsFacade {

  /**
   * Because the implementation checks for this name before any per-stream call, a stream that is
   * itself named "all" cannot be addressed on its own.
   */
  String ALL = "all";

  void initializeKafkaStreams() throws ZoomStreamInitializationException;

  @Nonnull
  Map<String, KafkaStreams.State> getStreamsState();

  @Nonnull
  Map<String, Boolean> startStreams(@Nonnull String streamName)
      throws ZoomStreamOrchestrationException;

  @Nonnull
  Map<String, Boolean> stopStreams(@Nonnull String streamName) throws ZoomStreamOrchestrationException;

  @Nonnull
  Map<String, Boolean> resetStreams(@Nonnull String streamName)
      throws ZoomStreamOrchestrationException;

  @Nonnull
  Map<String, Boolean> restartStreams(@Nonnull String streamName)
      throws ZoomStreamOrchestrationException;
}
