/*
 * Exposes stream lifecycle operations over HTTP under /streams, passing each request straight to
 * the injected facade with no logic of its own. GET /status returns each stream's current state
 * keyed by name. The PUT endpoints take a stream name, or "all", from the path and return the
 * facade's per-stream success map. A ZoomStreamOrchestrationException from the facade leaves the
 * handler unchanged.
 */
package com.dortavik.zoom.util.stream.controller;

import com.dortavik.zoom.util.stream.exception.ZoomStreamOrchestrationException;
import com.dortavik.zoom.util.stream.facade.KafkaStreamsFacade;

import java.util.Map;

import org.apache.kafka.streams.KafkaStreams;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/streams")
public class KafkaStreamsController {

  private final KafkaStreamsFacade kafkaStreamsFacade;

  @GetMapping(value = "/status")
  public Map<String, KafkaStreams.State> getStreamsState() {
    return this.kafkaStreamsFacade.getStreamsState();
  }

  /**
   * The path value is passed on as is, so PUT /streams/start/all starts every stream, while any
   * other value is treated as a single stream name.
   */
  @PutMapping(value = "/start/{streamName}")
  public Map<String, Boolean> startStreams(@PathVariable String streamName)
      throws ZoomStreamOrchestrationException {
    return this.kafkaStreamsFacade.startStreams(streamName);
  }

  @PutMapping(value = "/stop/{streamName}")
  public Map<String, Boolean> stopStreams(@PathVariable String streamName)
      throws ZoomStreamOrchestrationException {
    return this.kafkaStreamsFacade.stopStreams(streamName);
  }

  @PutMapping(value = "/reset/{streamName}")
  public Map<String, Boolean> resetStreams(@PathVariable String streamName)
      throws ZoomStreamOrchestrationException {
    return this.kafkaStreamsFacade.resetStreams(streamName);
  }

  @PutMapping(value = "/restart/{streamName}")
  public Map<String, Boolean> restartStreams(@PathVariable String streamName)
      throws ZoomStreamOrchestrationException {
    return this.kafkaStreamsFacade.restartStreams(streamName);
  }

  /**
   * Constructor injection lets the facade field stay final; Spring supplies the KafkaStreamsFacade
   * bean when it creates the controller.
   */
  @Autowired
  public KafkaStreamsController(KafkaStreamsFacade kafkaStreamsFacade) {
    this.kafkaStreamsFacade = kafkaStreamsFacade;
  }
}
