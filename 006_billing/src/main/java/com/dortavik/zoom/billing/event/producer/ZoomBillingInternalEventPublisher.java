/*
 * Publishes internal billing events to a Kafka topic. publish takes a BaseMessage, picks its
 * subtype, adds a payload_type header, serializes the payload to JSON as the record value, chooses
 * the key and partition for that type, and hands the record to the KafkaTemplate. Only
 * FscRecalculateCnBookPayload and SpotDiscountUsagePayload are accepted; any other subtype raises
 * ZoomBillingException. The topic name and partition count come from configuration.
 */
package com.dortavik.zoom.billing.event.producer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.invoicing.events.payload.BaseMessage;
import com.dortavik.zoom.billing.dto.FscRecalculateCnBookPayload;
import com.dortavik.zoom.billing.dto.SpotDiscountUsagePayload;
import com.dortavik.zoom.billing.enums.ZoomBillingEventPayload;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.header.internals.RecordHeader;
import org.apache.kafka.common.header.internals.RecordHeaders;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Component;

@Slf4j
@Component("ZoomBillingInternalEventPublisher")
public class ZoomBillingInternalEventPublisher implements IPublisher {

  @Autowired
  private KafkaTemplate kafkaTemplate;

  @Value("${zoom.billing.internal.topic}")
  private String zoomBillingInternalTopic;

  @Value("${zoom.billing.internal.topic.partitions}")
  private Integer internalEventTopicPartitions;

  @Override
  public void publish(BaseMessage baseMessage) throws JsonProcessingException {
    if (baseMessage == null) {
      throw new ZoomBillingException("Base message cannot be empty!");
    }
    ObjectMapper om = new ObjectMapper();
    om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    // This serialization runs outside the try, so a JsonProcessingException here propagates
    // without the error log below. Each branch serializes the payload a second time to build the
    // record.
    log.info("Publishing message {} to internal topic", om.writeValueAsString(baseMessage));

    ProducerRecord<String, String> record;
    // Each branch adds one payload_type header holding the enum constant's name as bytes, which
    // labels the kind of payload in the record.
    RecordHeaders headers = new RecordHeaders();
    try {
      if (baseMessage instanceof FscRecalculateCnBookPayload) {
        headers.add(new RecordHeader("payload_type",
            ZoomBillingEventPayload.CNBOOK_FSC_RECALCULATION_PAYLOAD.name().getBytes()));
        FscRecalculateCnBookPayload fscRecalculateCnBookPayload =
            (FscRecalculateCnBookPayload) baseMessage;
        // FSC records are keyed by cnote and partitioned by cnBookId, so events for one CN book
        // share a partition.
        record =
            new ProducerRecord<>(zoomBillingInternalTopic,
                getPartition(fscRecalculateCnBookPayload.getCnBookId()),
                fscRecalculateCnBookPayload.getCnote(),
                om.writeValueAsString(fscRecalculateCnBookPayload),
                headers);
      } else if (baseMessage instanceof SpotDiscountUsagePayload) {
        headers.add(new RecordHeader("payload_type",
            ZoomBillingEventPayload.SPOT_DISCOUNT_USAGE_COUNT.name().getBytes()));
        SpotDiscountUsagePayload payload = (SpotDiscountUsagePayload) baseMessage;
        log.info("Sending spot Discount usage payload {} to internal topic", payload);
        // Spot discount records always go to partition 0, keyed by discount code.
        record = new ProducerRecord<>(zoomBillingInternalTopic, 0, payload.getDiscountCode(),
            om.writeValueAsString(payload), headers);
      } else {
        throw new ZoomBillingException("Unsupported payload type in zoom billing publisher.");
      }
    } catch (Exception e) {
      // Logs the stack trace and rethrows, including the ZoomBillingException raised for
      // unsupported types.
      log.error("Error in publishing internal event. Error - {}",
          ExceptionUtils.getStackTrace(e));
      throw e;
    }
    // Reached only when a record was built; send sits outside the try, so its failures skip the
    // error log above.
    kafkaTemplate.send(record);
    log.info("Successfully sent message to zoom billing internal topic.");
  }

  private int getPartition(Long value) {
    // Long.hashCode XORs the high and low 32 bits, so id 25 hashes to 25, and with 8 partitions
    // lands on partition 1. A partition count of zero would make the modulus throw.
    return value.hashCode() % internalEventTopicPartitions;
  }
}
