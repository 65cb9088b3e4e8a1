/*
 * Converts a DeliveryPendingDTO into the Avro DeliveryPending record and sends it with a dedicated
 * Avro producer. The topic config and the default string producer go to
 * AbstractKafkaProducerService. sendAvro copies the fields one to one, drops records that lack an
 * alert type, and then sends the record to the given topic under the given key.
 */
package com.dortavik.zoom.cpbsummary.deliverypending.service;

import autogen.avro.DeliveryPending;

import com.dortavik.zoom.cpbsummary.deliverypending.config.DeliveryPendingTopicNameConfig;
import com.dortavik.zoom.cpbsummary.deliverypending.dto.DeliveryPendingDTO;
import com.dortavik.zoom.cpbsummary.service.impl.AbstractKafkaProducerService;

import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class DeliveryPendingProducerService
    extends AbstractKafkaProducerService<DeliveryPendingDTO> {

  private static final Logger log =
      LoggerFactory.getLogger(DeliveryPendingProducerService.class);

  /**
   * Bean qualified "delivery_pending_producer"; it is used in sendAvro for Avro-valued records.
   */
  private final Producer<String, DeliveryPending> deliveryPendingProducer;

  @Autowired
  public DeliveryPendingProducerService(
      DeliveryPendingTopicNameConfig topicNameConfig,
      @Qualifier("delivery_pending_producer") Producer<String, DeliveryPending> deliveryPendingProducer,
      @Qualifier("default") Producer<String, String> defaultProducer) {
    super(topicNameConfig, defaultProducer);
    this.deliveryPendingProducer = deliveryPendingProducer;
  }

  @Override
  public void sendAvro(String deliveryPendingDefectSinkTopicAvro, String key, DeliveryPendingDTO dto) {

    // DeliveryPendingStreamService passes the DTO's metric name as this topic, for example
    // DELIVERY_PENDING_CONSIGNEE_ISSUES, and the consignment id as the key.
    log.info("Sending data to avro schema {}, dto {}", deliveryPendingDefectSinkTopicAvro, dto);
    DeliveryPending deliveryPending = new DeliveryPending();
    deliveryPending.setId(dto.getId());
    deliveryPending.setCnId(dto.getConsignmentId());
    deliveryPending.setClientId(dto.getClientId());
    deliveryPending.setCnote(dto.getCnote());
    deliveryPending.setCluster(dto.getClusterName());
    deliveryPending.setAlertCreatedAt(dto.getAlertCreatedAt());
    deliveryPending.setPromisedDeliveryDateTime(dto.getPromisedDeliveryDateTime());
    deliveryPending.setLocationId(dto.getLocationId());
    deliveryPending.setLocationName(dto.getLocationName());
    deliveryPending.setResponsibleUserId(dto.getResponsibleUserId());
    deliveryPending.setResponsibleUserName(dto.getResponsibleUserName());
    // The enricher always sets the metric name. Alert type comes from metadata, and a record
    // without it is skipped.
    deliveryPending.setMetricName(dto.getMetricName().name());
    // The check comes after most setters run, so an early return simply discards the partly filled
    // record and nothing is sent.
    if (dto.getAlertType() == null) {
      log.warn("Skipping delivery pending record without alert type, key {}", key);
      return;
    }
    deliveryPending.setAlertType(dto.getAlertType().name());
    deliveryPending.setMetricCreatedAt(dto.getCreatedAt());
    deliveryPending.setMetricLastUpdatedAt(dto.getLastUpdatedAt());
    deliveryPending.setReachedSince(dto.getReachedSince());
    deliveryPending.setRemarks(dto.getRemarks());
    deliveryPending.setReason(dto.getReason());
    deliveryPending.setSituation(dto.getSituation());

    ProducerRecord<String, DeliveryPending>
      deliveryPendingProducerRecord =
      new ProducerRecord<>(deliveryPendingDefectSinkTopicAvro, key, deliveryPending);
    // Kafka's send returns a Future that is not awaited here, so this method returns before
    // delivery completes.
    deliveryPendingProducer.send(deliveryPendingProducerRecord);

  }
}
