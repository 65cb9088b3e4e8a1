/*
 * Wires three Kafka Streams topologies for dispatch cooling onto their stream beans' builders when
 * run() is called. The first reads EventDTO records, keeps only arrival and departure events,
 * enriches each into a DispatchCoolingTimerDTO and hands the result to StreamAbstractions for its
 * sink topic. The second reads timer DTOs, fills in a task type, drops DEFAULT ones, updates
 * timers as a side effect and writes JSON to the timer sink topic. The third reads timer DTOs,
 * keeps COMPLETED ones, passes each to the callback handler and forwards JSON to the callback
 * stream's sink topic. Each topology takes its source topic names from its own config bean.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.dispatchcooling.config.DispatchCoolingCallbackTopicNameConfig;
import com.dortavik.zoom.cpbsummary.dispatchcooling.config.DispatchCoolingTimerTopicNameConfig;
import com.dortavik.zoom.cpbsummary.dispatchcooling.config.DispatchCoolingTopicNameConfig;
import com.dortavik.zoom.cpbsummary.dispatchcooling.dto.DispatchCoolingTimerDTO;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.cpbsummary.utils.StreamAbstractions;
import com.dortavik.zoom.kairos.enums.TimerTaskStatus;
import com.dortavik.zoom.kairos.enums.TimerTaskType;

import java.util.Arrays;
import java.util.Optional;

import org.apache.kafka.streams.kstream.KStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DispatchCoolingStreamService {

  private static final Logger log = LoggerFactory
      .getLogger(DispatchCoolingStreamService.class);

  /**
   * Each stream bean supplies the source topic, the sink topic and the StreamsBuilder for one of
   * the three topologies.
   */
  private final DispatchCoolingStream dispatchCoolingStream;

  private final DispatchCoolingTimerStream dispatchCoolingTimerStream;

  private final DispatchCoolingCallbackStream dispatchCoolingCallbackStream;

  /**
   * The config beans give the list of source topics for each topology; the timer config also names
   * the timer sink topic.
   */
  private final DispatchCoolingTopicNameConfig dispatchCoolingTopicNameConfig;

  private final DispatchCoolingTimerTopicNameConfig dispatchCoolingTimerTopicNameConfig;

  private final DispatchCoolingCallbackTopicNameConfig dispatchCoolingCallbackTopicNameConfig;

  private final DispatchCoolingEnricherService dispatchCoolingEnricherService;

  private final DispatchCoolingTimerService dispatchCoolingTimerService;

  private final DispatchCoolingCallback dispatchCoolingCallback;

  private final ObjectMapper objectMapper;

  @Autowired
  public DispatchCoolingStreamService(DispatchCoolingStream dispatchCoolingStream, DispatchCoolingTimerStream dispatchCoolingTimerStream, DispatchCoolingCallbackStream dispatchCoolingCallbackStream, DispatchCoolingTopicNameConfig dispatchCoolingTopicNameConfig, DispatchCoolingTimerTopicNameConfig dispatchCoolingTimerTopicNameConfig, DispatchCoolingCallbackTopicNameConfig dispatchCoolingCallbackTopicNameConfig, DispatchCoolingEnricherService dispatchCoolingEnricherService, DispatchCoolingTimerService dispatchCoolingTimerService, DispatchCoolingCallback dispatchCoolingCallback, ObjectMapper objectMapper) {

    this.dispatchCoolingStream = dispatchCoolingStream;
    this.dispatchCoolingTimerStream = dispatchCoolingTimerStream;
    this.dispatchCoolingCallbackStream = dispatchCoolingCallbackStream;
    this.dispatchCoolingTopicNameConfig = dispatchCoolingTopicNameConfig;
    this.dispatchCoolingTimerTopicNameConfig = dispatchCoolingTimerTopicNameConfig;
    this.dispatchCoolingCallbackTopicNameConfig = dispatchCoolingCallbackTopicNameConfig;
    this.dispatchCoolingEnricherService = dispatchCoolingEnricherService;
    this.dispatchCoolingTimerService = dispatchCoolingTimerService;
    this.dispatchCoolingCallback = dispatchCoolingCallback;
    this.objectMapper = objectMapper;
  }


  /**
   * Builds the enrichment pipeline without a terminal step; buildEnricherTopology attaches the
   * sink. Both the source and sink topic names are passed into enrich along with the enricher
   * function.
   */
  private KStream<String, DispatchCoolingTimerDTO> getEnrichedStream() {
    return this.dispatchCoolingStream
        .getSourceStream(
            this.dispatchCoolingStream.getSourceTopic(),
            this.dispatchCoolingTopicNameConfig.getSourceTopics(),
            EventDTO.class,
            this.dispatchCoolingStream.getStreamsBuilder())
        .filter((k, v) -> {
          // Only CN_REACHED_AT_LOCATION and CN_LEFT_FROM_LOCATION pass; any other event name,
          // including null, fails contains and the record is dropped before enrichment.
          boolean isValid = Arrays
              .asList(EventName.CN_REACHED_AT_LOCATION, EventName.CN_LEFT_FROM_LOCATION)
              .contains(v.getEventName());
          log.info(
              "Filtering DispatchCoolingTimerStream with eventName, {} isValid, {} eventDTO {}",
              v.getEventName(), isValid, v);
          return isValid;
        })
        .mapValues(x -> this.dispatchCoolingEnricherService.enrich(x, this.dispatchCoolingEnricherService.enricher(),
            this.dispatchCoolingStream.getSourceTopic(),
            this.dispatchCoolingStream.getSinkTopic()));
  }

  /**
   * Passes the enriched stream, the sink topic, this class name and the shared ObjectMapper to
   * StreamAbstractions, which does the writing.
   */
  private void buildEnricherTopology() {
    StreamAbstractions
        .enricherAbstaraction(getEnrichedStream(), this.dispatchCoolingStream.getSinkTopic(),
            this.getClass().getName(), objectMapper);
  }

  private void buildTimerTopology() {
    log.debug("Building timer topology");
    this.dispatchCoolingTimerStream
        .getSourceStream(
            this.dispatchCoolingTimerStream.getSourceTopic(),
            this.dispatchCoolingTimerTopicNameConfig.getSourceTopics(),
            DispatchCoolingTimerDTO.class,
            this.dispatchCoolingTimerStream.getStreamsBuilder())
        .mapValues(this.dispatchCoolingTimerService::fillTaskType)
        .filter((k, v) -> {
          // fillTaskType runs first, so this tests the filled value; a record whose type is still
          // DEFAULT stops here and never reaches updateTimers or the sink topic.
          boolean isValid = v.getTaskType() != TimerTaskType.DEFAULT;
          log.info("Filtering TimerTasks with metricName {}, key {}, Task type {}, isValid {}",
              v.getMetricName(),
              k, v.getTaskType(), isValid);
          return isValid;
        })
        .peek((k, v) -> {
          // updateTimers is called only for the side effect; a JsonProcessingException is logged
          // and the record still continues to serialization and the sink.
          try {
            log.debug("Updating timers for metric name {}", v.getMetricName());
            this.dispatchCoolingTimerService.updateTimers(v);
          } catch (JsonProcessingException e) {
            log.error("Exception occurred while updating linehaul delay timers", e);
          }
        })
        .mapValues(v -> {
          // A record that cannot be turned into JSON becomes an empty Optional, which the next
          // filter drops, so one bad record is skipped rather than failing the stream.
          try {
            return Optional.ofNullable(objectMapper.writeValueAsString(v));
          } catch (JsonProcessingException e) {
            log.error("Build timer topology Exception occured while writing in string {}", v, e);
          }
          return Optional.empty();
        })
        .filter((k, v) -> v.isPresent()).mapValues(Optional::get)
        .to(this.dispatchCoolingTimerTopicNameConfig.getDispatchCoolingTimerSinkTopic());
  }


  private void buildCallbackTopology() {
    this.dispatchCoolingCallbackStream
        .getSourceStream(
            this.dispatchCoolingCallbackStream.getSourceTopic(),
            this.dispatchCoolingCallbackTopicNameConfig.getSourceTopics(),
            DispatchCoolingTimerDTO.class,
            this.dispatchCoolingCallbackStream.getStreamsBuilder())
        .filter((k, v) -> {
          // Only callbacks with status COMPLETED reach processDTO and the sink; any other status,
          // including null, is dropped.
          boolean isValid = v.getTaskStatus() == TimerTaskStatus.COMPLETED;
          log.info("Filtering callbacks with metricName {}, key {}, Task status {}, isValid {}",
              v.getMetricName(), k, v.getTaskStatus(), isValid);
          return isValid;
        })
        .peek((k, v) -> dispatchCoolingCallback.processDTO(v))
        .mapValues(v -> {
          // Same pattern as the timer topology: a serialization failure yields an empty Optional,
          // which is filtered out before the write.
          try {
            return Optional.ofNullable(objectMapper.writeValueAsString(v));
          } catch (JsonProcessingException e) {
            log.error("Build callback topology Exception occured while writing in string {}", v, e);
          }
          return Optional.empty();
        })
        .filter((k, v) -> v.isPresent()).mapValues(Optional::get)
        .to(this.dispatchCoolingCallbackStream.getSinkTopic());
  }

  /**
   * Only adds processors to the builders obtained from the stream beans; records flow only once
   * the topologies built from those builders are started.
   */
  void run() {
    buildEnricherTopology();
    buildTimerTopology();
    buildCallbackTopology();
  }

}
