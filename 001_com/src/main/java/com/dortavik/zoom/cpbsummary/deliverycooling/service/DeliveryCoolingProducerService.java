/*
 * Turns a DeliveryCoolingTimerDTO into an Avro DeliveryCooling record and publishes it through a
 * dedicated Avro producer, keyed by the caller's key. The topic config and a string producer are
 * passed to the shared base class, and this class adds only the Avro path. The record is filled by
 * static helpers on DCTimerServiceInternal.DCScheduleTask: payload fields first, then timer
 * fields.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.service;

import autogen.avro.DeliveryCooling;

import com.dortavik.zoom.cpbsummary.deliverycooling.config.DCTopicNameConfig;
import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingDTO;
import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingTimerDTO;
import com.dortavik.zoom.cpbsummary.service.impl.AbstractKafkaProducerService;

import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class DeliveryCoolingProducerService extends AbstractKafkaProducerService<DeliveryCoolingTimerDTO> {

  private static final Logger LOG = LoggerFactory.getLogger(DeliveryCoolingProducerService.class);
  /**
   * Avro-typed producer used only by sendAvro; the plain string producer goes to the base class.
   */
  private final Producer<String, DeliveryCooling> deliveryCoolingProducer;

  @Autowired
  public DeliveryCoolingProducerService(final DCTopicNameConfig topicNameConfig,
      @Qualifier("delivery_cooling_producer") final Producer<String, DeliveryCooling> deliveryCoolingProducer,
      @Qualifier("default") final Producer<String, String> defaultProducer) {
    super(topicNameConfig, defaultProducer);
    this.deliveryCoolingProducer = deliveryCoolingProducer;
  }

  /**
   * Builds a fresh Avro record on each call, so no state is carried from one send to the next.
   */
  @Override
  public void sendAvro(String deliveryCoolingDefectSinkTopicAvro, String key, DeliveryCoolingTimerDTO deliveryCoolingTimerDTO) {
    DeliveryCooling deliveryCooling = new DeliveryCooling();
    DeliveryCoolingDTO payload = deliveryCoolingTimerDTO
        .getPayload();
    // When the timer DTO has no payload, only the timer details are copied and the payload fields
    // stay unset on the record.
    if (payload != null) {
      DCTimerServiceInternal.DCScheduleTask.populateDeliveryCoolingDTOdetails(deliveryCooling, payload);
    }
    // Runs after the payload step, so any field that both helpers write ends up with the timer
    // value.
    DCTimerServiceInternal.DCScheduleTask.populateDeliveryCoolingTimerDTOdetails(deliveryCooling, deliveryCoolingTimerDTO);
    ProducerRecord<String, DeliveryCooling> deliveryCoolingProducerRecord = new ProducerRecord<>(
        deliveryCoolingDefectSinkTopicAvro, key, deliveryCooling);
    // send hands the record to the producer without waiting for the result, so this catches only
    // exceptions thrown during the call itself; they are logged and not rethrown, so the caller
    // cannot tell the send failed.
    try {
      deliveryCoolingProducer.send(deliveryCoolingProducerRecord);
    } catch (Exception e) {
      LOG.info("Received Exception {} while sending to avro kafka . Topic name={}", e,
          deliveryCoolingDefectSinkTopicAvro);
    }
  }
}
