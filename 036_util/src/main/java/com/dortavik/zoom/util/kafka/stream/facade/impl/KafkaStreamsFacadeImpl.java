/*
 * Implements the facade by delegating to KafkaStreamsOrchestrator, calling the all-streams method
 * when the name equals "all" and the single-stream method otherwise. Runtime failures from the
 * orchestrator are turned into checked exceptions. ConfigException during initialization becomes
 * ZoomStreamInitializationException, while IllegalStateException or StreamsException, plus
 * BeanInstantiationException for reset and restart, become ZoomStreamOrchestrationException. Only
 * the caught exception's message is kept, formatted into the matching template, and the original
 * is not attached as a cause; any other runtime exception passes through unchanged.
 */
package com.dortavik.zoom.util.kafka.stream.facade.impl;

import static com.dortavik.zoom.util.kafka.stream.constants.ExceptionConstants.ERROR_IN_INITIALIZING_STREAM;
import static com.dortavik.zoom.util.kafka.stream.constants.ExceptionConstants.ERROR_IN_RESETTING_STREAM;
import static com.dortavik.zoom.util.kafka.stream.constants.ExceptionConstants.ERROR_IN_RESTARTING_STREAM;
import static com.dortavik.zoom.util.kafka.stream.constants.ExceptionConstants.ERROR_IN_STARTING_STREAM;
import static com.dortavik.zoom.util.kafka.stream.constants.ExceptionConstants.ERROR_IN_STOPPING_STREAM;

import com.dortavik.zoom.util.kafka.stream.exception.ZoomStreamInitializationException;
import com.dortavik.zoom.util.kafka.stream.exception.ZoomStreamOrchestrationException;
import com.dortavik.zoom.util.kafka.stream.facade.KafkaStreamsFacade;
import com.dortavik.zoom.util.kafka.stream.orchestrator.KafkaStreamsOrchestrator;

import java.util.Map;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;
import org.apache.kafka.common.config.ConfigException;
import org.apache.kafka.streams.KafkaStreams;
import org.apache.kafka.streams.errors.StreamsException;
import org.springframework.beans.BeanInstantiationException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class KafkaStreamsFacadeImpl implements KafkaStreamsFacade {

  /**
   * Every facade method forwards to this orchestrator.
   */
  private final KafkaStreamsOrchestrator kafkaStreamsOrchestrator;

  @Override
  public void initializeKafkaStreams() throws ZoomStreamInitializationException {
    try {
      kafkaStreamsOrchestrator.initializeAllStreams();
    } catch (ConfigException e) {
      throw new ZoomStreamInitializationException(ERROR_IN_INITIALIZING_STREAM, e.getMessage());
    }
  }

  @Override
  @Nonnull
  public Map<String, KafkaStreams.State> getStreamsState() {
    // No exception mapping here, so whatever the orchestrator throws reaches the caller unchanged.
    return kafkaStreamsOrchestrator.getAllStreamsState();
  }

  @Override
  @Nonnull
  public Map<String, Boolean> startStreams(@Nonnull String streamName)
      throws ZoomStreamOrchestrationException {
    try {
      // The check is case-sensitive and null-safe: "All" or "ALL" go to startStream as an ordinary
      // name, and a null name also falls through to startStream.
      return ALL.equals(streamName) ? kafkaStreamsOrchestrator.startAllStreams()
          : kafkaStreamsOrchestrator.startStream(streamName);
    } catch (IllegalStateException | StreamsException e) {
      // Only e.getMessage() is carried over; if it is null, the text becomes "Error in starting
      // stream: null".
      throw new ZoomStreamOrchestrationException(ERROR_IN_STARTING_STREAM, e.getMessage());
    }
  }

  @Override
  @Nonnull
  public Map<String, Boolean> stopStreams(@Nonnull String streamName)
      throws ZoomStreamOrchestrationException {
    try {
      return ALL.equals(streamName) ? kafkaStreamsOrchestrator.stopAllStreams()
          : kafkaStreamsOrchestrator.stopStream(streamName);
    } catch (IllegalStateException | StreamsException e) {
      throw new ZoomStreamOrchestrationException(ERROR_IN_STOPPING_STREAM, e.getMessage());
    }
  }

  @Override
  @Nonnull
  public Map<String, Boolean> resetStreams(@Nonnull String streamName)
      throws ZoomStreamOrchestrationException {
    try {
      return ALL.equals(streamName) ? kafkaStreamsOrchestrator.resetAllStreams()
          : kafkaStreamsOrchestrator.resetStream(streamName);
    } catch (IllegalStateException | StreamsException | BeanInstantiationException e) {
      throw new ZoomStreamOrchestrationException(ERROR_IN_RESETTING_STREAM, e.getMessage());
    }
  }

  @Override
  @Nonnull
  public Map<String, Boolean> restartStreams(@Nonnull String streamName)
      throws ZoomStreamOrchestrationException {
    try {
      // Same dispatch as reset: "orders" calls restartStream("orders"), while "all" calls
      // restartAllStreams().
      return ALL.equals(streamName) ? kafkaStreamsOrchestrator.restartAllStreams()
          : kafkaStreamsOrchestrator.restartStream(streamName);
    } catch (IllegalStateException | StreamsException | BeanInstantiationException e) {
      throw new ZoomStreamOrchestrationException(ERROR_IN_RESTARTING_STREAM, e.getMessage());
    }
  }
}
