/*
 * REST endpoints under /streams that pass each request straight to KafkaStreamsFacade. GET
 * /streams/status returns each stream's Kafka Streams state, and PUT
 * /streams/{start|stop|reset|restart}/{streamName} runs that action on one stream. A streamName of
 * "all" makes the facade act on every stream instead. No exception handling is defined here, so a
 * checked ZoomStreamOrchestrationException from the facade propagates out of the handlers.
 */
package com.dortavik.zoom.util.kafka.stream.controller;

import com.dortavik.zoom.util.kafka.stream.exception.ZoomStreamOrchestrationException;
import com.dortavik.zoom.util.kafka.stream.facade.KafkaStreamsFacade;

import java.util.Map;

import lombok.AllArgsConstructor;
import org.apache.kafka.streams.KafkaStreams;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/streams")
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class KafkaStreamsController {


  /**
   * Sole dependency, injected through the Lombok-generated constructor.
   */
  private final KafkaStreamsFacade kafkaStreamsFacade;

  @GetMapping("/status")
  public Map<String, KafkaStreams.State> getStreamsState() {
    return kafkaStreamsFacade.getStreamsState();
  }

  /**
   * Returns the facade's map of stream name to Boolean; for example, PUT /streams/start/all leads
   * the facade to call startAllStreams.
   */
  @PutMapping("/start/{streamName}")
  public Map<String, Boolean> startStreams(@PathVariable String streamName)
      throws ZoomStreamOrchestrationException {
    return kafkaStreamsFacade.startStreams(streamName);
  }

  @PutMapping("/stop/{streamName}")
  public Map<String, Boolean> stopStreams(@PathVariable String streamName)
      throws ZoomStreamOrchestrationException {
    return kafkaStreamsFacade.stopStreams(streamName);
  }

  /**
   * Reset and restart also convert BeanInstantiationException inside the facade, so those failures
   * arrive here as ZoomStreamOrchestrationException.
   */
  @PutMapping("/reset/{streamName}")
  public Map<String, Boolean> resetStreams(@PathVariable String streamName)
      throws ZoomStreamOrchestrationException {
    return kafkaStreamsFacade.resetStreams(streamName);
  }

  @PutMapping("/restart/{streamName}")
  public Map<String, Boolean> restartStreams(@PathVariable String streamName)
      throws ZoomStreamOrchestrationException {
    return kafkaStreamsFacade.restartStreams(streamName);
  }
}
