/*
 * Sends policy issue requests as JSON to the policy issue topic. publish serializes the message
 * once for logging. For a PolicyIssueRequestDTO only, it serializes again into a record with no
 * key or partition and sends it.
 */
package com.dortavik.zoom.billing.event.producer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.finance.zoom.dto.PolicyIssueRequestDTO;
import com.dortavik.invoicing.events.payload.BaseMessage;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.header.internals.RecordHeaders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Service;

@Service
public class PolicyIssuePublisher implements IPublisher {
    private static final Logger log = LoggerFactory.getLogger(PolicyIssuePublisher.class);

    @Autowired
    private KafkaTemplate kafkaTemplate;

    @Value("${compass-to-zoom.policy-issue.topic}")
    private String compassToPolicyIssueTopic;

    @Override
    public void publish(BaseMessage message) throws JsonProcessingException {
        ObjectMapper om = new ObjectMapper();
        // This call sits outside the try, so its JsonProcessingException reaches the caller. A
        // null message serializes to the JSON text null and then fails the type check.
        log.info("Publishing message {}", om.writeValueAsString(message));
        RecordHeaders headers = new RecordHeaders();
        ProducerRecord<String, String> record = null;
        try {
            if (message instanceof PolicyIssueRequestDTO) {
                PolicyIssueRequestDTO policyIssueRequestDTO = (PolicyIssueRequestDTO) message;
                // With no key and no partition, the producer spreads records across partitions, so
                // no order between requests is kept.
                record = new ProducerRecord<>(compassToPolicyIssueTopic, om.writeValueAsString(policyIssueRequestDTO));
                kafkaTemplate.send(record);
                log.info("Successfully sent policy issue event.");
            } else {
                throw new ZoomBillingException("Unsupported payload type in policy issue publisher.");
            }
        } catch (Exception e) {
            // Unsupported types and send errors are logged and swallowed, so the caller cannot
            // tell the event was not sent.
            log.error("Error in publishing policy issue event. Error - {}", ExceptionUtils.getStackTrace(e));
        }
    }
}
