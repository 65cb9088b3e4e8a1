/*
 * Exposes HTTP endpoints under /streams that hand each call to KafkaStreamsFacade and pass its
 * result to Response.success. GET /status returns a map of String to KafkaStreams.State. PUT
 * start, stop, reset and restart take a stream name from the path and return the facade's map of
 * String to Boolean.
 */
package com.dortavik.zoom.util.stream.controller;

import com.dortavik.zoom.util.stream.dto.Response;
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
@RequestMapping("/streams")
public class KafkaStreamsController {

  private final KafkaStreamsFacade kafkaStreamsFacade;

  @GetMapping("/status")
  public Response<Map<String, KafkaStreams.State>> getStreamsState() {
    return Response.success(kafkaStreamsFacade.getStreamsState());
  }

  /**
   * The path segment is passed to the facade unchanged; which streams it selects is decided there,
   * not in this controller.
   */
  @PutMapping("/start/{streamName}")
  public Response<Map<String, Boolean>> startStreams(@PathVariable String streamName) {
    return Response.success(kafkaStreamsFacade.startStreams(streamName));
  }

  @PutMapping("/stop/{streamName}")
  public Response<Map<String, Boolean>> stopStreams(@PathVariable String streamName) {
    return Response.success(kafkaStreamsFacade.stopStreams(streamName));
  }

  @PutMapping("/reset/{streamName}")
  public Response<Map<String, Boolean>> resetStreams(@PathVariable String streamName) {
    return Response.success(kafkaStreamsFacade.resetStreams(streamName));
  }

  @PutMapping("/restart/{streamName}")
  public Response<Map<String, Boolean>> restartStreams(@PathVariable String streamName) {
    return Response.success(kafkaStreamsFacade.restartStreams(streamName));
  }

  /**
   * Constructor injection lets the facade field stay final.
   */
  @Autowired
  public KafkaStreamsController(
      KafkaStreamsFacade kafkaStreamsFacade) {
    this.kafkaStreamsFacade = kafkaStreamsFacade;
  }

}
