/*
 * Builds the delivery pending topology. It reads EventDTOs from the source topics, keeps
 * CN_DELIVERY_PENDING_ALERT events and enriches them into DTOs. It then drops invalid DTOs and
 * splits the rest by metric name into consignee-issue and uncontrolled-delay branches. Each branch
 * sends an Avro record through DeliveryPendingProducerService and writes the DTO as JSON to its
 * sink topic. DeliveryPendingService calls run before starting KafkaStreams.
 */
package com.dortavik.zoom.cpbsummary.deliverypending.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.deliverypending.config.DeliveryPendingTopicNameConfig;
import com.dortavik.zoom.cpbsummary.deliverypending.dto.DeliveryPendingDTO;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.cpbsummary.enums.MetricName;

import java.util.Optional;

import org.apache.kafka.streams.kstream.KStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DeliveryPendingStreamService {

  private static final Logger log = LoggerFactory.getLogger(DeliveryPendingStreamService.class);

  private final DeliveryPendingEnricherService deliveryPendingEnricherService;

  private final DeliveryPendingTopicNameConfig deliveryPendingTopicNameConfig;

  private final ObjectMapper objectMapper;

  private final DeliveryPendingStream deliveryPendingStream;

  private final DeliveryPendingProducerService deliveryPendingProducerService;

  @Autowired
  public DeliveryPendingStreamService(
          DeliveryPendingEnricherService deliveryPendingEnricherService,
          DeliveryPendingTopicNameConfig deliveryPendingTopicNameConfig,
          ObjectMapper objectMapper,
          DeliveryPendingStream deliveryPendingStream,
          DeliveryPendingProducerService deliveryPendingProducerService) {
    this.deliveryPendingEnricherService = deliveryPendingEnricherService;
    this.deliveryPendingTopicNameConfig = deliveryPendingTopicNameConfig;
    this.objectMapper = objectMapper;
    this.deliveryPendingStream = deliveryPendingStream;
    this.deliveryPendingProducerService = deliveryPendingProducerService;
  }


  private KStream<String, DeliveryPendingDTO> getEnrichedStream() {
    // Reads from the primary source topic plus the configured topic list, deserialised as EventDTO
    // on the shared builder.
    return deliveryPendingStream.getSourceStream(
            deliveryPendingStream.getSourceTopic(),
            deliveryPendingTopicNameConfig.getSourceTopics(), EventDTO.class,
            deliveryPendingStream.getStreamsBuilder())
            .filter((String key, EventDTO value) -> {
              // Calling equals on the constant makes a null event name yield false instead of a
              // NullPointerException.
              boolean isValid = EventName.CN_DELIVERY_PENDING_ALERT.equals(value.getEventName());
              log.info("Filtering DeliveryPendingStreamService with eventName {} isValid {}", value.getEventName(), isValid);
              return isValid;
            })
            .mapValues(value ->
                    deliveryPendingEnricherService.enrich(
                            value,
                            deliveryPendingEnricherService.enricher(),
                            deliveryPendingStream.getSourceTopic(),
                            deliveryPendingStream.getSinkTopic()));
  }

  private void buildTopology() {
    // Each record goes to the first predicate it matches. A valid record whose metric stayed
    // DELIVERY_PENDING, for example reason "Vehicle breakdown", matches neither predicate and is
    // dropped.
    KStream<String, DeliveryPendingDTO>[] branchesOnReason =
            getEnrichedStream()
        .filter(
                (String key, DeliveryPendingDTO value) -> {
                  log.debug("Class name {}, Value received {}, isValid {}",
                          getClass().getName(),
                          value,
                          value.getIsValid());
                  // Only records with a non-null reason pass, as set by the enricher's
                  // setValidity.
                  return value.getIsValid();
                })
        .branch(
                (key, value) ->
                    value.getMetricName()
                        .equals(MetricName.DELIVERY_PENDING_CONSIGNEE_ISSUES),
                (key, value) ->
                    value.getMetricName()
                        .equals(MetricName.DELIVERY_PENDING_UNCONTROLLED_DELAY));

    // The index follows predicate order: 0 is consignee issues and 1 is uncontrolled delay, so
    // reordering the predicates swaps the sink topics.
    processBranch(branchesOnReason[0], deliveryPendingTopicNameConfig
          .getConsigneeIssuesDefectSinkTopic());
    processBranch(branchesOnReason[1], deliveryPendingTopicNameConfig
          .getUncontrolledDelayDefectSinkTopic());
  }

  private void processBranch(KStream<String, DeliveryPendingDTO> branch, String toTopic) {
    branch.mapValues(
            value -> {
              // The Avro send happens as a side effect inside mapValues, before JSON
              // serialisation, so it runs even when serialisation later fails; a null consignment
              // id throws here.
              deliveryPendingProducerService.sendAvro(value.getMetricName().name(),
                      value.getConsignmentId().toString(),
                      value);
              try {
                // A serialisation failure becomes Optional.empty, which the next filter removes,
                // so one bad record does not stop the stream.
                return Optional.ofNullable(objectMapper.writeValueAsString(value));
              } catch (JsonProcessingException e) {
                log.error("Build topology Exception occured while writing in string {}",
                        value,
                        e);
                return Optional.empty();
              }
            })
            .filter(
                    (key, value) -> {
                      log.debug("Class name {}, Filtering value received {}, isPresent {}",
                              getClass().getName(),
                              value,
                              value.isPresent());
                      return value.isPresent();
                    })
            .mapValues(Optional::get)
            .to(toTopic);
  }

  /**
   * Only builds the topology; the KafkaStreams instance is started afterwards by
   * DeliveryPendingService.startStreams.
   */
  void run() {
    buildTopology();
  }
}
