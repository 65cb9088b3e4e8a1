/*
 * Publishes insurance policy issue payloads as JSON to the internal billing topic, with an
 * INSURANCE_POLICY_ISSUE payload_type header. publish rejects null, serializes with the injected
 * ObjectMapper, then builds a record keyed by cnote and sends it.
 */
package com.dortavik.zoom.billing.event.producer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.billing.dto.PolicyPayloadDTO;
import com.dortavik.zoom.billing.enums.ZoomBillingEventPayload;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.header.internals.RecordHeader;
import org.apache.kafka.common.header.internals.RecordHeaders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Component;

@Component("PolicyInternalEventPublisher")
public class PolicyInternalEventPublisher implements IPolicyInternalEventPublisher {

    private static final Logger log = LoggerFactory.getLogger(PolicyInternalEventPublisher.class);
    @Autowired
    private KafkaTemplate kafkaTemplate;
    @Value("${zoom.billing.internal.topic}")
    private String zoomBillingInternalTopic;
    @Value("${zoom.billing.internal.topic.partitions}")
    private Integer internalEventTopicPartitions;
    @Autowired
    private ObjectMapper objectMapper;

    @Override
    public void publish(PolicyPayloadDTO payloadDTO) throws JsonProcessingException {
        if (payloadDTO == null) {
            throw new ZoomBillingException("Base message cannot be empty!");
        }
        // Serialization happens before the try, so a JsonProcessingException here skips the error
        // log and goes straight to the caller. The same string is both logged and sent.
        String payload = objectMapper.writeValueAsString(payloadDTO);
        log.info("Publishing message {} to internal topic", payload);
        RecordHeaders headers = new RecordHeaders();
        ProducerRecord<String, String> record;
        try {
            headers.add(new RecordHeader("payload_type",
                    ZoomBillingEventPayload.INSURANCE_POLICY_ISSUE.name().getBytes()));
            log.info("Sending payload {} for insurance policy issue to internal topic", payloadDTO);
            // Partition 0 is fixed, so every internal event lands in one partition and the cnote
            // key does not choose it.
            record = new ProducerRecord<>(zoomBillingInternalTopic, 0, payloadDTO.getCnote(),
                    payload, headers);

        } catch (Exception e) {
            // Only unchecked exceptions can reach here; each is logged with its full stack trace
            // and rethrown.
            log.error("Error in publishing internal event. Error - {}", ExceptionUtils.getStackTrace(e));
            throw e;
        }

        // The success log follows the hand-off to the producer, not broker acknowledgement.
        kafkaTemplate.send(record);
        log.info("Successfully sent message to Fsc Recalculation topic.");
    }


    private int getPartition(Long value) {
        return value.hashCode() % internalEventTopicPartitions;
    }
}
