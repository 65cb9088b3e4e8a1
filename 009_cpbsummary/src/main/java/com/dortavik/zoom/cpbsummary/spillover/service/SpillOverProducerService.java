/*
 * Maps a spillover timer into the Avro SpillOver record and sends it with a dedicated Avro Kafka
 * producer to the topic and key the caller gives. The topic config and a String producer go to
 * AbstractKafkaProducerService, and sendAvro overrides its Avro hook. Payload fields are copied
 * only when a payload exists. The metric name and timestamps are always copied.
 */
package com.dortavik.zoom.cpbsummary.spillover.service;

import autogen.avro.SpillOver;

import com.dortavik.zoom.cpbsummary.service.impl.AbstractKafkaProducerService;
import com.dortavik.zoom.cpbsummary.spillover.config.SpillOverTopicNameConfig;
import com.dortavik.zoom.cpbsummary.spillover.dto.SpillOverDTO;
import com.dortavik.zoom.cpbsummary.spillover.dto.SpillOverTimerDTO;

import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class SpillOverProducerService extends AbstractKafkaProducerService<SpillOverTimerDTO> {
  private static final Logger log = LoggerFactory.getLogger(SpillOverProducerService.class);

  private final Producer<String, SpillOver> spillOverProducer;

  /**
   * The two producers are told apart by qualifier. Only the Avro one is used in this class; the
   * String one is handed to the parent.
   */
  public SpillOverProducerService(SpillOverTopicNameConfig spillOverTopicNameConfig,
      @Qualifier("spillover_producer") Producer<String, SpillOver> spillOverProducer,
      @Qualifier("default") Producer<String, String> defaultProducer) {
    super(spillOverTopicNameConfig, defaultProducer);
    this.spillOverProducer = spillOverProducer;
  }

  @Override
  public void sendAvro(String defectSinkTopicAvro, String key, SpillOverTimerDTO timerDTO) {
    log.info("Sending data to avro schema {} dto {}", defectSinkTopicAvro, timerDTO);

    SpillOver spillOver = new SpillOver();

    SpillOverDTO dto = timerDTO.getPayload();
    // With a null payload, every payload-derived Avro field stays unset, but the metric fields
    // below are still filled and the record is sent.
    if(dto!=null) {
      spillOver.setCnId(dto.getConsignmentId());
      spillOver.setId(dto.getId());
      spillOver.setCnote(dto.getCnote());
      spillOver.setTripId(dto.getTripId());
      spillOver.setPromisedDeliveryDateTime(dto.getPromisedDeliveryDateTime());
      spillOver.setLocationId(dto.getLocationId());
      spillOver.setToLocationId(dto.getToLocationId());
      spillOver.setFromLocationId(dto.getFromLocationId());
      spillOver.setLocationName(dto.getLocationName());
      spillOver.setCluster(dto.getClusterName());
      spillOver.setCpbCategory(dto.getCPBCategory());
      spillOver.setReason(dto.getReason());
      spillOver.setRemarks(dto.getRemarks());
      spillOver.setSituation(dto.getSituation());
      spillOver.setIsAutoplanned(dto.getIsAutoplanned());
      spillOver.setResponsibleUserName(dto.getResponsibleUserName());
      // Calling name() needs a non-null status. A payload without one throws NullPointerException
      // here, and nothing is sent.
      spillOver.setSpillOverStatus(dto.getSpillOverStatus().name());
    }
    // The metric name must be non-null for the same reason.
    spillOver.setMetricName(timerDTO.getMetricName().name());
    spillOver.setMetricCreatedAt(timerDTO.getCreatedAt());
    spillOver.setMetricLastUpdatedAt(timerDTO.getLastUpdatedAt());

    ProducerRecord<String, SpillOver> spillOverProducerRecord =
        new ProducerRecord<>(defectSinkTopicAvro, key, spillOver);
    // Kafka's send returns without waiting for the broker to acknowledge, and the returned Future
    // is not used here.
    spillOverProducer.send(spillOverProducerRecord);
  }
}
