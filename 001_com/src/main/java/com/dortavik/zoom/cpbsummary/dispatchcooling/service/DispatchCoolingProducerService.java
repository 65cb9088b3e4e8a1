/*
 * Publishes dispatch cooling timer DTOs. It inherits the String-based send path by passing the
 * default producer to AbstractKafkaProducerService. It overrides sendAvro to convert a timer DTO
 * into an Avro DispatchCooling record and send that on a separate Avro producer. The conversion
 * uses static helpers on DispatchCoolingTimerService.DispatchCoolingTimerTask, one for payload
 * fields and one for timer-level fields.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.service;

import autogen.avro.DispatchCooling;

import com.dortavik.zoom.cpbsummary.dispatchcooling.config.DispatchCoolingTopicNameConfig;
import com.dortavik.zoom.cpbsummary.dispatchcooling.dto.DispatchCoolingDTO;
import com.dortavik.zoom.cpbsummary.dispatchcooling.dto.DispatchCoolingTimerDTO;
import com.dortavik.zoom.cpbsummary.service.impl.AbstractKafkaProducerService;

import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class DispatchCoolingProducerService extends
    AbstractKafkaProducerService<DispatchCoolingTimerDTO> {

  private static final Logger log = LoggerFactory.getLogger(
      DispatchCoolingProducerService.class);

  /**
   * Avro-typed producer, used only by sendAvro; the String producer goes to the superclass.
   */
  private final Producer<String, DispatchCooling> dispatchCoolingProducer;

  @Autowired
  public DispatchCoolingProducerService(
      DispatchCoolingTopicNameConfig dispatchCoolingTopicNameConfig,
      @Qualifier("dispatch_cooling_producer") Producer<String, DispatchCooling> dispatchCoolingProducer,
      @Qualifier("default") Producer<String, String> kafkaProducer) {
    super(dispatchCoolingTopicNameConfig, kafkaProducer);
    this.dispatchCoolingProducer = dispatchCoolingProducer;
  }

  @Override
  public void sendAvro(String defectSinkTopicAvro, String key,
      DispatchCoolingTimerDTO timerDTO) {
    log.info("Sending data to avro schema {} dto {}", defectSinkTopicAvro,
        timerDTO);
    DispatchCooling dispatchCooling = new DispatchCooling();
    DispatchCoolingDTO dto = timerDTO.getPayload();
    // Payload fields are copied only when a payload exists; timer-level fields below are copied in
    // every case.
    if (dto != null) {
      DispatchCoolingTimerService.DispatchCoolingTimerTask
          .populateDispatchCoolingDTOdetails(dispatchCooling, dto);
    }
    DispatchCoolingTimerService.DispatchCoolingTimerTask
        .populateDispatchCoolingTimerDTOdetails(timerDTO, dispatchCooling);
    ProducerRecord<String, DispatchCooling> delayedPickupProducerRecord =
        new ProducerRecord(
            defectSinkTopicAvro, key, dispatchCooling);
    // Kafka's send is asynchronous, so this returns without waiting for the broker to acknowledge
    // the record.
    dispatchCoolingProducer.send(delayedPickupProducerRecord);
  }


}
