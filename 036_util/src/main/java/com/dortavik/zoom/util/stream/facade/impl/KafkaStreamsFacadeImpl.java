/*
 * Implements the facade by delegating each call to the orchestrator and turning its runtime
 * failures into this module's checked exceptions. Start, stop, reset and restart each compare the
 * name with ALL, case-sensitively, to pick either the orchestrator's all-streams method or its
 * single-stream method, and they return its per-stream result map as is. Each caught exception is
 * rethrown with the matching message template filled in; only the caught exception's message text
 * is carried over.
 */
package com.dortavik.zoom.util.stream.facade.impl;

import com.dortavik.zoom.util.stream.constants.ExceptionConstants;
import com.dortavik.zoom.util.stream.exception.ZoomStreamInitializationException;
import com.dortavik.zoom.util.stream.exception.ZoomStreamOrchestrationException;
import com.dortavik.zoom.util.stream.facade.KafkaStreamsFacade;
import com.dortavik.zoom.util.stream.orchestrator.KafkaStreamsOrchestrator;

import java.util.Map;

import javax.annotation.Nonnull;

import org.apache.kafka.common.config.ConfigException;
import org.apache.kafka.streams.KafkaStreams;
import org.apache.kafka.streams.errors.StreamsException;
import org.springframework.beans.BeanInstantiationException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class KafkaStreamsFacadeImpl implements KafkaStreamsFacade {

  private final KafkaStreamsOrchestrator kafkaStreamsOrchestrator;

  @Override
  public void initializeKafkaStreams() throws ZoomStreamInitializationException {
    try {
      // Only ConfigException is translated here; any other runtime exception from initialization
      // propagates to the caller unchanged.
      kafkaStreamsOrchestrator.initializeAllStreams();
    } catch (ConfigException e) {
      throw new ZoomStreamInitializationException(
          ExceptionConstants.ERROR_IN_INITIALIZING_STREAM, e.getMessage()
      );
    }
  }

  @Override
  @Nonnull
  public Map<String, KafkaStreams.State> getStreamsState() {
    return this.kafkaStreamsOrchestrator.getAllStreamsState();
  }

  @Override
  @Nonnull
  public Map<String, Boolean> startStreams(@Nonnull String streamName) throws
      ZoomStreamOrchestrationException {

    try {
      // The comparison is exact, so a name such as "All" or "ALL" is not matched and goes to
      // startStream as a single stream name.
      return ALL.equals(streamName)
          ? kafkaStreamsOrchestrator.startAllStreams()
          : kafkaStreamsOrchestrator.startStream(streamName);
    } catch (IllegalStateException | StreamsException e) {
      // IllegalStateException and StreamsException become an orchestration exception, e.g. the
      // message "x" yields "Error in starting stream: x"; other exceptions pass through.
      throw new ZoomStreamOrchestrationException(
          ExceptionConstants.ERROR_IN_STARTING_STREAM, e.getMessage()
      );
    }
  }

  @Override
  @Nonnull
  public Map<String, Boolean> stopStreams(@Nonnull String streamName) throws
      ZoomStreamOrchestrationException {

    try {
      return ALL.equals(streamName)
          ? kafkaStreamsOrchestrator.stopAllStreams()
          : kafkaStreamsOrchestrator.stopStream(streamName);
    } catch (IllegalStateException | StreamsException e) {
      throw new ZoomStreamOrchestrationException(
          ExceptionConstants.ERROR_IN_STOPPING_STREAM, e.getMessage()
      );
    }
  }

  @Override
  @Nonnull
  public Map<String, Boolean> resetStreams(@Nonnull String streamName)
      throws ZoomStreamOrchestrationException {

    try {
      return ALL.equals(streamName)
          ? kafkaStreamsOrchestrator.resetAllStreams()
          : kafkaStreamsOrchestrator.resetStream(streamName);
    } catch (IllegalStateException | StreamsException | BeanInstantiationException e) {
      // Unlike start and stop, reset also converts a BeanInstantiationException thrown by the
      // orchestrator, so that failure reaches the caller as the checked exception too.
      throw new ZoomStreamOrchestrationException(
          ExceptionConstants.ERROR_IN_RESETTING_STREAM, e.getMessage()
      );
    }
  }

  @Override
  @Nonnull
  public Map<String, Boolean> restartStreams(@Nonnull String streamName)
      throws ZoomStreamOrchestrationException {

    try {
      return ALL.equals(streamName)
          ? kafkaStreamsOrchestrator.restartAllStreams()
          : kafkaStreamsOrchestrator.restartStream(streamName);
    } catch (IllegalStateException | StreamsException | BeanInstantiationException e) {
      // Restart catches the same three exception types as reset and uses the restarting template.
      throw new ZoomStreamOrchestrationException(
          ExceptionConstants.ERROR_IN_RESTARTING_STREAM, e.getMessage()
      );
    }
  }

  /**
   * The orchestrator is injected once and shared by every facade call.
   */
  @Autowired
  public KafkaStreamsFacadeImpl(KafkaStreamsOrchestrator kafkaStreamsOrchestrator) {
    this.kafkaStreamsOrchestrator = kafkaStreamsOrchestrator;
  }

}
