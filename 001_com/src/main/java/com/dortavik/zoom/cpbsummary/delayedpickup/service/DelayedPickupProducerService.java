/*
 * Publishes delayed-pickup timers to Kafka. The String-valued default producer is handed to
 * AbstractKafkaProducerService. This class's own producer carries only Avro DelayedPickup records.
 * sendAvro builds each record from a timer DTO using the DPSchedule helpers in
 * DelayedPickupTimerService.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.service;

import autogen.avro.DelayedPickup;

import com.dortavik.zoom.cpbsummary.delayedpickup.config.DelayedPickupTopicNameConfig;
import com.dortavik.zoom.cpbsummary.delayedpickup.dto.DelayedPickupDTO;
import com.dortavik.zoom.cpbsummary.delayedpickup.dto.DelayedPickupTimerDTO;
import com.dortavik.zoom.cpbsummary.service.impl.AbstractKafkaProducerService;

import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class DelayedPickupProducerService extends
    AbstractKafkaProducerService<DelayedPickupTimerDTO> {

  private static final Logger log = LoggerFactory
      .getLogger(DelayedPickupProducerService.class);
  /**
   * Bean qualified "delayed_pickup_producer"; within this class only sendAvro uses it.
   */
  private final Producer<String, DelayedPickup> delayedPickupProducer;

  @Autowired
  public DelayedPickupProducerService(DelayedPickupTopicNameConfig topicNameConfig,
      @Qualifier("delayed_pickup_producer") Producer<String, DelayedPickup> delayedPickupProducer,
      @Qualifier(value = "default") Producer<String, String> defaultProducer) {
    super(topicNameConfig, defaultProducer);
    this.delayedPickupProducer = delayedPickupProducer;
  }

  @Override
  public void sendAvro(String delayedPickupDefectSinkTopicAvro, String key, DelayedPickupTimerDTO timerDTO) {
    log.info("Sending data to avro schema {} dto {}", delayedPickupDefectSinkTopicAvro, timerDTO);
    DelayedPickup delayedPickup = new DelayedPickup();
    DelayedPickupDTO dto = timerDTO.getPayload();
    // A null payload skips the payload fields, leaving them as the new record has them;
    // timer-level fields are copied in either case.
    if(dto != null){
      DelayedPickupTimerService.DPSchedule.populateDelayedPickupDTODetails(delayedPickup, dto);
    }
    DelayedPickupTimerService.DPSchedule.populateDelayedPickupTimerDTOdetails(timerDTO, delayedPickup);
    ProducerRecord<String, DelayedPickup> delayedPickupProducerRecord =
        new ProducerRecord(delayedPickupDefectSinkTopicAvro, key, delayedPickup);
    // Kafka's send is asynchronous and the returned Future is not kept, so broker errors are not
    // seen by this method's caller.
    delayedPickupProducer.send(delayedPickupProducerRecord);
  }
}
