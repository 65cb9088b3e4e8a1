/*
 * Builds three Kafka Streams pipelines when run() is called: an enrichment pipeline, a timer
 * pipeline and a callback pipeline, each taking its source stream, topics and builder from its own
 * injected stream object. The enrichment pipeline keeps only schedule create, update and delete
 * events, enriches each into a timer DTO and hands the result to StreamAbstractions for writing to
 * the enricher sink topic. The timer pipeline fills in a task type, drops DEFAULT types, updates
 * stored timers as a side effect, then writes the JSON of each record to the configured timer sink
 * topic. The callback pipeline keeps only COMPLETED tasks, processes each through the callback
 * handler and forwards its JSON to the callback sink topic. In the timer and callback pipelines a
 * record that fails JSON serialization is logged and dropped, and the stream carries on.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.delayedpickup.config.DelayedPickupCallbackTopicNameConfig;
import com.dortavik.zoom.cpbsummary.delayedpickup.config.DelayedPickupTimerTopicNameConfig;
import com.dortavik.zoom.cpbsummary.delayedpickup.config.DelayedPickupTopicNameConfig;
import com.dortavik.zoom.cpbsummary.delayedpickup.dto.DelayedPickupTimerDTO;
import com.dortavik.zoom.cpbsummary.delayedpickup.exceptions.DelayedPickupException;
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
import org.springframework.stereotype.Component;

@Component
public class DelayedPickupStreamService {
  private static final Logger log = LoggerFactory.getLogger(DelayedPickupStreamService.class);
  /**
   * Each of the three stream objects supplies a source topic, a source-stream factory and a
   * streams builder, and the three topic configs add the extra source topics that each pipeline
   * reads.
   */
  private final DelayedPickupEnricherService delayedPickupEnricherService;
  private final DelayedPickupTopicNameConfig delayedPickupTopicNameConfig;
  private final DelayedPickupTimerTopicNameConfig delayedPickupTimerTopicNameConfig;
  private final DelayedPickupCallbackTopicNameConfig delayedPickupCallbackTopicNameConfig;
  private final ObjectMapper objectMapper;
  private final DelayedPickupTimerService delayedPickupTimerService;
  private final DelayedPickupStream delayedPickupStream;
  private final DelayedPickupTimerStream delayedPickupTimerStream;
  private final DelayedPickupCallbackStream delayedPickupCallbackStream;
  private final DelayedPickupCallback delayedPickupCallback;

  @Autowired
  public DelayedPickupStreamService(
      DelayedPickupEnricherService delayedPickupEnricherService,
      DelayedPickupTopicNameConfig delayedPickupTopicNameConfig,
      DelayedPickupTimerTopicNameConfig delayedPickupTimerTopicNameConfig,
      DelayedPickupCallbackTopicNameConfig delayedPickupCallbackTopicNameConfig,
      ObjectMapper objectMapper,
      DelayedPickupTimerService delayedPickupTimerService,
      DelayedPickupStream delayedPickupStream,
      DelayedPickupTimerStream delayedPickupTimerStream,
      DelayedPickupCallbackStream delayedPickupCallbackStream,
      DelayedPickupCallback delayedPickupCallback) {
    this.delayedPickupEnricherService = delayedPickupEnricherService;
    this.delayedPickupTopicNameConfig = delayedPickupTopicNameConfig;
    this.delayedPickupTimerTopicNameConfig = delayedPickupTimerTopicNameConfig;
    this.delayedPickupCallbackTopicNameConfig = delayedPickupCallbackTopicNameConfig;
    this.objectMapper = objectMapper;
    this.delayedPickupTimerService = delayedPickupTimerService;
    this.delayedPickupStream = delayedPickupStream;
    this.delayedPickupTimerStream = delayedPickupTimerStream;
    this.delayedPickupCallbackStream = delayedPickupCallbackStream;
    this.delayedPickupCallback = delayedPickupCallback;
  }

  /**
   * Reads EventDTO records from the enricher stream's source topic plus the configured source
   * topics. Surviving events are mapped into DelayedPickupTimerDTO values by the enricher service,
   * which also receives the source and sink topic names.
   */
  private KStream<String, DelayedPickupTimerDTO> getEnrichedStream() {
    return delayedPickupStream
        .getSourceStream(
            delayedPickupStream.getSourceTopic(),
            delayedPickupTopicNameConfig.getSourceTopics(),
            EventDTO.class,
            delayedPickupStream.getStreamsBuilder())
        .filter(
            (key, value) -> {
              // Only the three schedule event names pass. Any other name, including a null one, is
              // dropped, because the list holds no null entry.
              boolean isValid =
                  Arrays.asList(
                          EventName.CN_ASSUMED_SRC_PC_SCHEDULE_CREATE,
                          EventName.CN_ASSUMED_SRC_PC_SCHEDULE_UPDATE,
                          EventName.CN_ASSUMED_SRC_PC_SCHEDULE_DELETE)
                      .contains(value.getEventName());
              // Logged at info level for every record, kept or dropped, including the full event
              // DTO.
              log.info(
                  "Filtering DelayedPickupStreamService with eventName, {} isValid, {} eventDTO {}",
                  value.getEventName(),
                  isValid,
                  value);
              return isValid;
            })
        .mapValues(
            value ->
                delayedPickupEnricherService.enrich(
                    value,
                    delayedPickupEnricherService.enricher(),
                    delayedPickupStream.getSourceTopic(),
                    delayedPickupStream.getSinkTopic()));
  }

  /**
   * Adds the enricher, timer and callback pipelines in that order. No pipeline calls into another;
   * each reads and writes its own topics.
   */
  void run() {
    buildEnricherTopology();
    buildTimerTopology();
    buildCallbackTopology();
  }

  private void buildCallbackTopology() {
    delayedPickupCallbackStream
        .getSourceStream(
            delayedPickupCallbackStream.getSourceTopic(),
            delayedPickupCallbackTopicNameConfig.getSourceTopics(),
            DelayedPickupTimerDTO.class,
            delayedPickupCallbackStream.getStreamsBuilder())
        .filter(
            (key, value) -> {
              // Only COMPLETED callbacks go on to processDTO and the sink. Any other status, such
              // as a pending task, is dropped here.
              boolean isValid = value.getTaskStatus() == TimerTaskStatus.COMPLETED;
              log.info(
                  "Filtering callbacks with metricName {}, key {}, Task status {}, isValid {}",
                  value.getMetricName(),
                  key,
                  value.getTaskStatus(),
                  isValid);
              return isValid;
            })
        .peek((key, value) -> delayedPickupCallback.processDTO(value))
        .mapValues(
            value -> {
              // A serialization failure becomes an empty Optional instead of an exception, so one
              // bad record does not stop the stream thread.
              try {
                return Optional.ofNullable(objectMapper.writeValueAsString(value));
              } catch (JsonProcessingException e) {
                log.error(
                    "Build Callback topology Exception occured while writing in string {}",
                    value,
                    e);
                return Optional.<String>empty();
              }
            })
        .filter(
            (key, value) -> {
              log.debug(
                  "Class name {}, Filtering value received {}, isPresent {}",
                  getClass().getName(),
                  value,
                  value.isPresent());
              // Drops the records whose serialization failed, so the following Optional::get only
              // ever sees a present value.
              return value.isPresent();
            })
        .mapValues(java.util.Optional::get)
        .to(delayedPickupCallbackStream.getSinkTopic());
  }

  private void buildTimerTopology() {
    delayedPickupTimerStream
        .getSourceStream(
            delayedPickupTimerStream.getSourceTopic(),
            delayedPickupTimerTopicNameConfig.getSourceTopics(),
            DelayedPickupTimerDTO.class,
            delayedPickupTimerStream.getStreamsBuilder())
        .mapValues(delayedPickupTimerService::fillTaskType)
        .filter(
            (key, value) -> {
              // Records that fillTaskType left as DEFAULT are dropped, so only recognised task
              // types update timers or reach the sink.
              boolean isValid = value.getTaskType() != TimerTaskType.DEFAULT;
              log.info(
                  "Filtering TimerTasks with metricName {}, key {}, Task type {}, isValid {}",
                  value.getMetricName(),
                  key,
                  value.getTaskType(),
                  isValid);
              return isValid;
            })
        .peek(
            (key, value) -> {
              // Timer update failures are only logged. The record still goes on to serialization
              // and the timer sink even when its timer was not stored.
              try {
                delayedPickupTimerService.updateTimers(value);
              } catch (DelayedPickupException | JsonProcessingException e) {
                log.error("Exception occurred while updating delayed pickup timers", e);
              }
            })
        .mapValues(
            value -> {
              try {
                return Optional.ofNullable(objectMapper.writeValueAsString(value));
              } catch (JsonProcessingException e) {
                log.error(
                    "Build timer topology Exception occured while writing in string {}", value, e);
                return Optional.<String>empty();
              }
            })
        .filter(
            (key, value) -> {
              log.debug(
                  "Class name {}, Filtering value received {}, isPresent {}",
                  getClass().getName(),
                  value,
                  value.isPresent());
              // Same drop of failed serializations as in the callback pipeline, before the unwrap.
              return value.isPresent();
            })
        .mapValues(java.util.Optional::get)
        .to(delayedPickupTimerTopicNameConfig.getDelayedPickupTimerSinkTopic());
  }

  /**
   * Passes the enriched stream, the enricher sink topic, this class's name and the shared
   * ObjectMapper to StreamAbstractions, which completes this pipeline.
   */
  private void buildEnricherTopology() {
    StreamAbstractions.enricherAbstaraction(
        getEnrichedStream(), delayedPickupStream.getSinkTopic(), getClass().getName(), objectMapper);
  }
}
