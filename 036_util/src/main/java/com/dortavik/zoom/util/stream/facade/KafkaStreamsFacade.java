package com.dortavik.zoom.util.stream.facade;

import com.dortavik.zoom.util.stream.exception.ZoomStreamInitializationException;
import com.dortavik.zoom.util.stream.exception.ZoomStreamOrchestrationException;

import java.util.Map;

import javax.annotation.Nonnull;

import org.apache.kafka.streams.KafkaStreams;

/**
 * Single entry point for initializing, inspecting and controlling Kafka streams by name.
 */
public interface KafkaStreamsFacade {

  /**
   * Reserved stream name that makes an operation target every stream instead of one. A stream
   * actually named "all" cannot be addressed on its own.
   */
  String ALL = "all";

  /**
   * Initializes all the streams.
   * @throws ZoomStreamInitializationException
   *   when there is any error in initializing streams.
   */
  void initializeKafkaStreams() throws ZoomStreamInitializationException;

  /**
   * Returns current states of all initialised kafka streams.
   * @return Map<String, KafkaStreams.State>
   */
  @Nonnull
  Map<String, KafkaStreams.State> getStreamsState();

  /**
   * Starts the Kafka Stream(s) based on the stream name.
   * <p>All - All kafka stream(s) will be started.
   * <p>Specified stream name - Specific stream(s) will be started
   *
   * @param streamName The name of the stream or `all` to indicate starting all stream(s).
   * @return Map<String, Boolean> indicating outcome (success/failure) of each stream
   */
  @Nonnull
  Map<String,Boolean> startStreams(@Nonnull String streamName)
  throws ZoomStreamOrchestrationException;

  /**
   * Stops the Kafka Stream(s) based on the stream name.
   * <p>All - All kafka stream(s) will be stopped.
   * <p>Specified stream name - Specific stream(s) will be stopped.
   *
   * @param streamName The name of the stream or `all` to indicate stopping all stream(s).
   * @return Map<String, Boolean> indicating outcome (success/failure) of each stream
   */
  @Nonnull
  Map<String, Boolean> stopStreams(@Nonnull String streamName)
      throws ZoomStreamOrchestrationException;

  /**
   * Reset the Kafka Stream(s) based on the stream name.
   * <p>All - All kafka stream(s) will be reset.
   * <p>Specified stream name - Specific stream(s) will be reset.
   *
   * @param streamName The name of the stream or `all` to indicate resetting all stream(s).
   * @return Map<String, Boolean> indicating outcome (success/failure) of each stream
   */
  @Nonnull
  Map<String, Boolean> resetStreams(@Nonnull String streamName)
      throws ZoomStreamOrchestrationException;

  /**
   * Restart the Kafka Stream(s) based on the stream name.
   * <p>All - All kafka stream(s) will be restarted.
   * <p>Specified stream name - Specific stream(s) will be restarted.
   *
   * @param streamName The name of the stream or `all` to indicate restarting all stream(s).
   * @return Map<String, Boolean> indicating outcome (success/failure) of each stream
   */
  @Nonnull
  Map<String, Boolean> restartStreams(@Nonnull String streamName)
      throws ZoomStreamOrchestrationException;

}
