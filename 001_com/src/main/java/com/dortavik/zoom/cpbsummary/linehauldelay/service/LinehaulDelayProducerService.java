/*
 * Publishes a timer record to Kafka as Avro, choosing the record type by metric name.
 * LH_NON_OPERATIONAL timers become LinehaulNonOperational records, built field by field here. All
 * other timers become LinehaulDelay records, filled by static helpers on
 * LinehaulDelayTimerService.LHDelayTimerTask. Each kind goes through its own typed producer. The
 * topic config and the default string producer are handed to AbstractKafkaProducerService.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.service;

import autogen.avro.LinehaulDelay;
import autogen.avro.LinehaulNonOperational;

import com.dortavik.zoom.cpbsummary.enums.MetricName;
import com.dortavik.zoom.cpbsummary.linehauldelay.config.LinehaulDelayTopicNameConfig;
import com.dortavik.zoom.cpbsummary.linehauldelay.dto.LinehaulDelayDTO;
import com.dortavik.zoom.cpbsummary.linehauldelay.dto.LinehaulDelayTimerDTO;
import com.dortavik.zoom.cpbsummary.service.impl.AbstractKafkaProducerService;

import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class LinehaulDelayProducerService extends AbstractKafkaProducerService<LinehaulDelayTimerDTO> {

  private static final Logger log = LoggerFactory.getLogger(LinehaulDelayProducerService.class);

  /**
   * Producer for LinehaulDelay records, injected as the "linehaul_delay_producer" bean.
   */
  private final Producer<String, LinehaulDelay> linehaulDelayProducer;
  /**
   * Producer for LinehaulNonOperational records, injected as the
   * "linehaul_non_operational_producer" bean.
   */
  private final Producer<String, LinehaulNonOperational> linehaulNonOperationalProducer;

  /**
   * The qualifiers pick the typed producer beans; only the topic config and the "default" String
   * producer go to the base class.
   */
  public LinehaulDelayProducerService(
      LinehaulDelayTopicNameConfig linehaulDelayTopicNameConfig,
      @Qualifier("linehaul_delay_producer")
          Producer<String, LinehaulDelay> linehaulDelayProducer,
      @Qualifier("linehaul_non_operational_producer")
          Producer<String, LinehaulNonOperational> linehaulNonOperationalProducer,
      @Qualifier("default") Producer<String, String> defaultProducer) {
    super(linehaulDelayTopicNameConfig, defaultProducer);
    this.linehaulDelayProducer = linehaulDelayProducer;
    this.linehaulNonOperationalProducer = linehaulNonOperationalProducer;
  }

  /**
   * Sends to the topic and key the caller gives. The Future returned by Producer.send is not
   * inspected, so this returns once the record is handed to the producer.
   */
  @Override
  public void sendAvro(
      String defectSinkTopicAvro, String key, LinehaulDelayTimerDTO timerDTO) {
    log.info("Sending data to avro schema {} dto {}", defectSinkTopicAvro, timerDTO);
    // Enum identity check; a null metric name falls to the LinehaulDelay branch.
    if (timerDTO.getMetricName() == MetricName.LH_NON_OPERATIONAL) {
      LinehaulNonOperational linehaulNonOperational = new LinehaulNonOperational();
      LinehaulDelayDTO dto = timerDTO.getPayload();
      // With no payload, only the metric name and timestamps below are set on the record.
      if (dto != null) {
        linehaulNonOperational.setCnId(dto.getConsignmentId());
        linehaulNonOperational.setId(dto.getId());
        linehaulNonOperational.setCnote(dto.getCnote());
        linehaulNonOperational.setTripId(dto.getTripId());
        linehaulNonOperational.setRouteId(dto.getRouteId());
        linehaulNonOperational.setScheduledDispatchTime(dto.getScheduledDispatchTime());
        linehaulNonOperational.setPromisedDeliveryDateTime(dto.getPromisedDeliveryDateTime());
        linehaulNonOperational.setLocationId(dto.getLocationId());
        linehaulNonOperational.setLocationName(dto.getLocationName());
        linehaulNonOperational.setCluster(dto.getClusterName());
      }
      // Safe to call name() here, since this branch is reached only when the metric is
      // LH_NON_OPERATIONAL.
      linehaulNonOperational.setMetricName(timerDTO.getMetricName().name());
      linehaulNonOperational.setMetricCreatedAt(timerDTO.getCreatedAt());
      linehaulNonOperational.setMetricLastUpdatedAt(timerDTO.getLastUpdatedAt());
      ProducerRecord<String, LinehaulNonOperational> linehaulNonOperationalProducerRecord =
          new ProducerRecord<>(defectSinkTopicAvro, key, linehaulNonOperational);
      linehaulNonOperationalProducer.send(linehaulNonOperationalProducerRecord);
    } else {
      LinehaulDelay linehaulDelay = new LinehaulDelay();
      LinehaulDelayDTO dto = timerDTO.getPayload();
      if (dto != null) {
        // The first helper copies payload fields into the record; the one after it receives the
        // whole timer DTO and runs even when the payload is null.
        LinehaulDelayTimerService.LHDelayTimerTask.populateLineHaulDTOdetails(linehaulDelay, dto);
      }
      LinehaulDelayTimerService.LHDelayTimerTask.populateLineHaulDelayTimerDTOdetails(timerDTO, linehaulDelay);
      ProducerRecord<String, LinehaulDelay> linehaulDelayProducerRecord =
          new ProducerRecord<>(defectSinkTopicAvro, key, linehaulDelay);
      linehaulDelayProducer.send(linehaulDelayProducerRecord);
    }
  }
}
