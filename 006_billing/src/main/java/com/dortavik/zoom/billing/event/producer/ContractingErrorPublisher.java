/*
 * Sends contracting errors as JSON to a Kafka topic for finance reporting. publish accepts any
 * BaseMessage but builds a record only for ContractingErrorDTO, tagging it with a payload_type
 * header and keying it by cnote. A null message is logged and ignored. Failures while building or
 * sending are logged and not thrown.
 */
package com.dortavik.zoom.billing.event.producer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.financereporting.enums.ContractingErrorEvent;
import com.dortavik.invoicing.events.payload.BaseMessage;
import com.dortavik.zoom.billing.dto.ContractingErrorDTO;

import java.beans.ConstructorProperties;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.header.internals.RecordHeader;
import org.apache.kafka.common.header.internals.RecordHeaders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Component;

@Component("ContractingErrorPublisher")
public class ContractingErrorPublisher implements IPublisher {

	private static final Logger log = LoggerFactory.getLogger(ContractingErrorPublisher.class);

	@Value("${contracting.error.topic}")
	private String contractingErrorTopic;

	private final KafkaTemplate kafkaTemplate;

	@Override
	public void publish(BaseMessage baseMessage) throws JsonProcessingException {
		if (baseMessage == null) {
			log.error(
					"Null base message received while trying to publish contracting error to reporting.");
			return;
		}
		log.info("Publishing message to finance reporting topic....");
		ObjectMapper om = new ObjectMapper();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		RecordHeaders headers = new RecordHeaders();
		ProducerRecord<String, String> record = null;
		try {
			if (baseMessage instanceof ContractingErrorDTO) {
				// The header carries the enum constant's name as bytes in the platform default
				// charset, so consumers can tell the event kind without parsing the body.
				headers.add(new RecordHeader("payload_type",
						ContractingErrorEvent.CONTRACTING_ERROR.name().getBytes()));
				ContractingErrorDTO contractingErrorDTO = (ContractingErrorDTO) baseMessage;
				// Partition 0 is fixed, so every contracting error lands in one partition in send
				// order; the cnote key does not choose the partition.
				record = new ProducerRecord<>(contractingErrorTopic, 0, contractingErrorDTO.getCnote(),
						om.writeValueAsString(contractingErrorDTO), headers);
			}
			kafkaTemplate.send(record);
		} catch (Exception exception) {
			// Any exception, including a JSON serialization error, ends here. It is logged and
			// publish returns normally, so callers never see the failure.
			log.error("Error while publishing contracting error to reporting", exception);
			return;
		}
		log.info("Record: {}, Topic: {}", record, contractingErrorTopic);
		log.info("Successfully sent message to finance reporting topic.");
	}

	@ConstructorProperties("kafkaTemplate")
	@Autowired
	public ContractingErrorPublisher(final KafkaTemplate kafkaTemplate) {
		this.kafkaTemplate = kafkaTemplate;
	}
}
