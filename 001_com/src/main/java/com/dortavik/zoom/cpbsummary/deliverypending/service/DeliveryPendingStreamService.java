/*
 * Builds a Kafka Streams topology for delivery-pending alerts. It reads EventDTO records from the
 * configured source topics, keeps only CN_DELIVERY_PENDING_ALERT events and enriches each into a
 * DeliveryPendingDTO. Invalid results are dropped, and valid ones are split by metric name into
 * consignee-issue and uncontrolled-delay branches. Each branch publishes the DTO as Avro through
 * the producer service and writes its JSON form to a branch-specific sink topic. run() only adds
 * these steps to the shared StreamsBuilder, so it has to be called before the streams instance
 * built from it starts.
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
import org.apache.kafka.streams.kstream.Predicate;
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
      final DeliveryPendingEnricherService deliveryPendingEnricherService,
      final DeliveryPendingTopicNameConfig deliveryPendingTopicNameConfig,
      final ObjectMapper objectMapper,
      final DeliveryPendingStream deliveryPendingStream,
      final DeliveryPendingProducerService deliveryPendingProducerService) {
    this.deliveryPendingEnricherService = deliveryPendingEnricherService;
    this.deliveryPendingTopicNameConfig = deliveryPendingTopicNameConfig;
    this.objectMapper = objectMapper;
    this.deliveryPendingStream = deliveryPendingStream;
    this.deliveryPendingProducerService = deliveryPendingProducerService;
  }

  /**
   * The constant is the receiver of equals, so an event with a null event name is filtered out
   * instead of throwing. The enricher gets both the source and sink topic names along with each
   * surviving event.
   */
  private KStream<String, DeliveryPendingDTO> getEnrichedStream() {
    return deliveryPendingStream.
        getSourceStream(deliveryPendingStream.getSourceTopic(),
            deliveryPendingTopicNameConfig.getSourceTopics(),
            EventDTO.class,
            deliveryPendingStream.getStreamsBuilder())
        .filter((key, value) -> {
          boolean isValid = EventName.CN_DELIVERY_PENDING_ALERT
              .equals(value.getEventName());
          log.info("Filtering DeliveryPendingStreamService with eventName {} isValid {}",
              value.getEventName(), isValid);
          return isValid;
        })
        .mapValues(value -> deliveryPendingEnricherService
            .enrich(value,
                deliveryPendingEnricherService.enricher(),
                deliveryPendingStream.getSourceTopic(),
                deliveryPendingStream.getSinkTopic()));
  }

  private void buildTopology() {

    // The index of each branch follows the order of the predicates: index 0 is consignee issues
    // and index 1 is uncontrolled delay. A valid record whose metric matches neither predicate
    // matches no branch and is dropped.
    KStream<String, DeliveryPendingDTO>[] branchesOnReason =
        getEnrichedStream()
            .filter((key, value) -> {
              log.debug("Class name {}, Value received {}, isValid {}", getClass().getName(), value,
                  value.getIsValid());
              return value.getIsValid();
            })
            .branch((key, value) -> value.getMetricName()
                    .equals(MetricName.DELIVERY_PENDING_CONSIGNEE_ISSUES),
                (key, value) -> value.getMetricName()
                    .equals(MetricName.DELIVERY_PENDING_UNCONTROLLED_DELAY));

    // The Avro send is a side effect run before JSON serialization, so a record still goes out as
    // Avro even when its JSON conversion fails and it never reaches the sink topic.
    branchesOnReason[0].mapValues((v) -> {
      deliveryPendingProducerService
          .sendAvro(v.getMetricName().name(), v.getConsignmentId().toString(), v);
      try {
        // A JsonProcessingException is logged and turned into an empty Optional. The next filter
        // then removes it, so a record that cannot be serialized is skipped rather than stopping
        // the stream.
        return Optional.ofNullable(objectMapper.writeValueAsString(v));
      } catch (JsonProcessingException e) {
        log.error("Build topology Exception occured while writing in string {}", v, e);
      }
      return Optional.empty();
    }).filter((key, value) -> {
      log.debug("Class name {}, Filtering value received {}, isPresent {}",
          getClass().getName(), value, value.isPresent());
      return value.isPresent();
    }).mapValues(Optional::get)
        .to(deliveryPendingTopicNameConfig.getConsigneeIssuesDefectSinkTopic());

    // Repeats the branch 0 pipeline for uncontrolled-delay records. Only the sink topic differs.
    branchesOnReason[1].mapValues((v) -> {
      deliveryPendingProducerService
          .sendAvro(v.getMetricName().name(), v.getConsignmentId().toString(), v);
      try {
        return Optional.ofNullable(objectMapper.writeValueAsString(v));
      } catch (JsonProcessingException e) {
        log.error("Build topology Exception occured while writing in string {}", v, e);
      }
      return Optional.empty();
    }).filter((key, value) -> {
      log.debug("Class name {}, Filtering value received {}, isPresent {}",
          getClass().getName(), value, value.isPresent());
      return value.isPresent();
    }).mapValues(Optional::get)
        .to(deliveryPendingTopicNameConfig.getUncontrolledDelayDefectSinkTopic());
  }

  /**
   * Only defines the topology. Calling it twice on the same builder would add a second copy of
   * every processing step.
   */
  void run() {
    buildTopology();
  }


}
