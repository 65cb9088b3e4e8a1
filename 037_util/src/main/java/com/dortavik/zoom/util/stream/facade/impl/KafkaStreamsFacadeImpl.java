/*
 * Spring component that passes every facade call on to the orchestrator supplied through its
 * constructor. Its one rule is that the name "all" selects the orchestrator's all-streams variant,
 * while any other name goes to the single-stream variant. It keeps no state besides the
 * orchestrator reference.
 */
package com.dortavik.zoom.util.stream.facade.impl;

import com.dortavik.zoom.util.stream.facade.KafkaStreamsFacade;
import com.dortavik.zoom.util.stream.orchestrator.KafkaStreamsOrchestrator;

import java.util.Map;

import org.apache.kafka.streams.KafkaStreams;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class KafkaStreamsFacadeImpl implements KafkaStreamsFacade {

  /**
   * The match is exact and case-sensitive, so "ALL" or "All" is treated as an ordinary stream
   * name.
   */
  private static final String ALL = "all";
  private final KafkaStreamsOrchestrator kafkaStreamsOrchestrator;

  @Override
  public void initializeKafkaStreams() {
    kafkaStreamsOrchestrator.initializeAllStreams();
  }

  @Override
  public Map<String, KafkaStreams.State> getStreamsState() {
    return kafkaStreamsOrchestrator.getAllStreamsState();
  }

  @Override
  public Map<String, Boolean> startStreams(String streamName) {
    // Calling equals on the constant means a null name does not throw here; it is handed to
    // startStream unchanged.
    return ALL.equals(streamName) ? kafkaStreamsOrchestrator.startAllStreams()
        : kafkaStreamsOrchestrator.startStream(streamName);
  }

  @Override
  public Map<String, Boolean> stopStreams(String streamName) {
    return ALL.equals(streamName) ? kafkaStreamsOrchestrator.stopAllStreams()
        : kafkaStreamsOrchestrator.stopStream(streamName);
  }

  @Override
  public Map<String, Boolean> resetStreams(String streamName) {
    return ALL.equals(streamName) ? kafkaStreamsOrchestrator.resetAllStreams()
        : kafkaStreamsOrchestrator.resetStream(streamName);
  }

  @Override
  public Map<String, Boolean> restartStreams(String streamName) {
    return ALL.equals(streamName) ? kafkaStreamsOrchestrator.restartAllStreams()
        : kafkaStreamsOrchestrator.restartStream(streamName);
  }

  /**
   * Constructor injection lets the orchestrator field stay final.
   */
  @Autowired
  public KafkaStreamsFacadeImpl(KafkaStreamsOrchestrator kafkaStreamsOrchestrator) {
    this.kafkaStreamsOrchestrator = kafkaStreamsOrchestrator;
  }
}
