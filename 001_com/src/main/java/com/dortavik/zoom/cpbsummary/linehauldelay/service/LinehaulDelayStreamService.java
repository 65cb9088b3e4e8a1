/*
 * Wires three Kafka Streams pipelines onto builders supplied by the stream helper beans. The first
 * keeps only four linehaul trip event types and enriches them into timer DTOs. The second cancels
 * and updates timers, then forwards them as JSON. The third processes completed timer callbacks
 * and forwards them as JSON. run defines all three in that order; nothing here starts the streams.
 * The single ObjectMapper serializes in the timer and callback pipelines and is also handed to the
 * enricher helper.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.cpbsummary.linehauldelay.config.LinehaulDelayCallbackTopicNameConfig;
import com.dortavik.zoom.cpbsummary.linehauldelay.config.LinehaulDelayTimerTopicNameConfig;
import com.dortavik.zoom.cpbsummary.linehauldelay.config.LinehaulDelayTopicNameConfig;
import com.dortavik.zoom.cpbsummary.linehauldelay.dto.LinehaulDelayTimerDTO;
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
public class LinehaulDelayStreamService {

  private static final Logger log = LoggerFactory.getLogger(LinehaulDelayStreamService.class);
  private final LinehaulDelayStream linehaulDelayStream;
  private final LinehaulDelayTimerStream linehaulDelayTimerStream;
  private final LinehaulDelayCallbackStream linehaulDelayCallbackStream;
  private final LinehaulDelayTopicNameConfig linehaulDelayTopicNameConfig;
  private final LinehaulDelayTimerTopicNameConfig linehaulDelayTimerTopicNameConfig;
  private final LinehaulDelayCallbackTopicNameConfig linehaulDelayCallbackTopicNameConfig;
  private final LinehaulDelayEnricherService linehaulDelayEnricherService;
  private final LinehaulDelayTimerService linehaulDelayTimerService;
  private final LinehaulDelayCallback linehaulDelayCallback;
  private final ObjectMapper objectMapper;


  @Autowired
  public LinehaulDelayStreamService(
      LinehaulDelayStream linehaulDelayStream,
      LinehaulDelayTimerStream linehaulDelayTimerStream,
      LinehaulDelayCallbackStream linehaulDelayCallbackStream,
      LinehaulDelayTopicNameConfig configuration,
      LinehaulDelayTimerTopicNameConfig linehaulDelayTimerTopicNameConfig,
      LinehaulDelayCallbackTopicNameConfig linehaulDelayCallbackTopicNameConfig,
      LinehaulDelayEnricherService linehaulDelayEnricherService,
      LinehaulDelayTimerService linehaulDelayTimerService,
      LinehaulDelayCallback linehaulDelayCallback,
      ObjectMapper objectMapper) {
    this.linehaulDelayStream = linehaulDelayStream;
    this.linehaulDelayTimerStream = linehaulDelayTimerStream;
    this.linehaulDelayCallbackStream = linehaulDelayCallbackStream;
    this.linehaulDelayTopicNameConfig = configuration;
    this.linehaulDelayTimerTopicNameConfig = linehaulDelayTimerTopicNameConfig;
    this.linehaulDelayCallbackTopicNameConfig = linehaulDelayCallbackTopicNameConfig;
    this.linehaulDelayEnricherService = linehaulDelayEnricherService;
    this.linehaulDelayTimerService = linehaulDelayTimerService;
    this.linehaulDelayCallback = linehaulDelayCallback;
    this.objectMapper = objectMapper;
  }

  /**
   * Reads EventDTO records from the linehaul source topic and drops events outside the four trip
   * event types. It maps each remaining event through the enricher chosen for that event, passing
   * the source and sink topic names along, so the output stream is typed LinehaulDelayTimerDTO.
   */
  private KStream<String, LinehaulDelayTimerDTO> getEnrichedStream() {
    return linehaulDelayStream.getSourceStream(
        linehaulDelayStream.getSourceTopic(),
        linehaulDelayTopicNameConfig.getSourceTopics(),
        EventDTO.class,
        linehaulDelayStream.getStreamsBuilder()
      ).filter((key, value) -> {
          // For example a LINEHAUL_TRIP_DISPATCH event passes, while any other event name,
          // including a null one, yields false and the record is dropped.
          boolean isValid = Arrays.asList(EventName.LINEHAUL_TRIP_ASSIGNMENT,
              EventName.LINEHAUL_TRIP_DISPATCH,
              EventName.LINEHAUL_TRIP_REACHED,
              EventName.LINEHAUL_TRIP_DELETED)
              .contains(value.getEventName());
          // Logged at info for every record, rejected ones included, so this line fires once per
          // consumed event.
          log.info("Filtering LinehaulDelayTimerStream with eventName, {} isValid, {} eventDTO {}",
              value.getEventName(), isValid, value);
          return isValid;
        }
      )
      .mapValues((value -> linehaulDelayEnricherService
          .enrich(value, linehaulDelayEnricherService.getEnricher(value),
              linehaulDelayStream.getSourceTopic(), linehaulDelayStream.getSinkTopic()))
      );
  }

  /**
   * Passes the enriched stream to the shared enricher helper together with the sink topic, this
   * class's name and the mapper; how records are written is decided inside that helper.
   */
  private void buildEnricherTopology() {
    StreamAbstractions.enricherAbstaraction(getEnrichedStream(),
        linehaulDelayStream.getSinkTopic(), this.getClass().getName(), objectMapper);
  }

  /**
   * Reads timer DTOs, fills in their task type, and cancels existing timers for every record. It
   * then updates timers and writes JSON only for records whose task type is not DEFAULT.
   */
  private void buildTimerTopology() {
    log.debug("Building timer topology");
    linehaulDelayTimerStream
        .getSourceStream(
            linehaulDelayTimerTopicNameConfig.getLinehaulDelayTimerSourceTopic(),
            linehaulDelayTimerTopicNameConfig.getSourceTopics(),
            LinehaulDelayTimerDTO.class,
            linehaulDelayTimerStream.getStreamsBuilder()
        ).mapValues(linehaulDelayTimerService::fillTaskType)
        // cancel the timers
        .filter((key, value) -> {
          // Cancelling runs inside the filter as a side effect, so it happens for every record
          // before the check. A DEFAULT record therefore only cancels timers; it is dropped before
          // the update step and never reaches the sink.
          log.info("Cancelling TimerTasks for dto with metricName {} and key {}",
              value.getMetricName(), key);
          linehaulDelayTimerService.cancelTimers(value);
          return value.getTaskType() != TimerTaskType.DEFAULT;
        })
        // update the timers
        .peek((key, value) -> {
          // A JSON failure during the update is logged and swallowed, so the record still
          // continues on to serialization and the sink topic.
          try {
            log.debug("Updating timers for metric name {}", value.getMetricName());
            linehaulDelayTimerService.updateTimers(value);
          } catch (JsonProcessingException e) {
            log.error("Exception occurred while updating linehaul delay timers", e);
          }
        })
        //write as json to topic
        .mapValues(value -> {
          try {
            // A serialization failure becomes an empty Optional, which the next filter discards.
            // Successful records are unwrapped and written to the timer sink topic as JSON
            // strings.
            return Optional.ofNullable(objectMapper.writeValueAsString(value));
          } catch (JsonProcessingException e) {
            log.error("Build timer topology Exception occured while writing in string {}", value, e);
            return Optional.empty();
          }
        }).filter((key, value) -> value.isPresent())
        .mapValues(Optional::get)
        .to(linehaulDelayTimerTopicNameConfig.getLinehaulDelayTimerSinkTopic());
  }

  /**
   * Only callbacks whose task status is COMPLETED pass the filter; any other status is logged and
   * dropped. Each passing record goes through processDTO and is then serialized and written to the
   * callback sink topic, just as in the timer pipeline.
   */
  private void buildCallbackTopology() {
    linehaulDelayCallbackStream.getSourceStream(
        linehaulDelayCallbackStream.getSourceTopic(),
        linehaulDelayCallbackTopicNameConfig.getSourceTopics(),
        LinehaulDelayTimerDTO.class,
        linehaulDelayCallbackStream.getStreamsBuilder()
    ).filter((key, value) -> {
      boolean isValid = value.getTaskStatus() == TimerTaskStatus.COMPLETED;
      log.info("Filtering callbacks with metricName {}, key {}, "
              + "Task status {}, isValid {}", value.getMetricName(), key, value.getTaskStatus(),
          isValid);
      return isValid;
    }).peek((key, value) -> linehaulDelayCallback.processDTO(value))
        .mapValues(value -> {
          try {
            // As in the timer pipeline, a failed serialization yields an empty Optional that the
            // following filter removes, so that record never reaches the sink.
            return Optional.ofNullable(objectMapper.writeValueAsString(value));
          } catch (JsonProcessingException e) {
            log.error("Build timer topology Exception occured while writing in string {}",
                value, e
            );
            return Optional.empty();
          }
        }).filter((key, value) -> value.isPresent())
        .mapValues(Optional::get)
        .to(linehaulDelayCallbackTopicNameConfig.getLinehaulDelayCallbackSinkTopic());
  }

  /**
   * Builds the enricher, timer and callback pipelines in that order, each on its own helper's
   * StreamsBuilder.
   */
  void run() {
    buildEnricherTopology();
    buildTimerTopology();
    buildCallbackTopology();
  }

}
