/*
 * Starts and stops the delivery pending Kafka Streams application. startStreams registers the
 * topology through DeliveryPendingStreamService, then fetches the KafkaStreams instance from the
 * initializer and starts it. closeStreams closes that instance with a five-minute timeout, and it
 * only has something to close after startStreams has run.
 */
package com.dortavik.zoom.cpbsummary.deliverypending.service;

import com.dortavik.zoom.cpbsummary.deliverypending.config.DeliveryPendingStreamInitializer;

import java.util.concurrent.TimeUnit;

import org.apache.kafka.streams.KafkaStreams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DeliveryPendingService {

  private static final Logger log = LoggerFactory.getLogger(DeliveryPendingService.class);

  private final DeliveryPendingStreamService deliveryPendingStreamService;
  private final DeliveryPendingStreamInitializer deliveryPendingStreamInitializer;
  private KafkaStreams kafkaStreams;

  @Autowired
  public DeliveryPendingService(
          DeliveryPendingStreamService deliveryPendingStreamService,
          DeliveryPendingStreamInitializer deliveryPendingStreamInitializer) {
    this.deliveryPendingStreamService = deliveryPendingStreamService;
    this.deliveryPendingStreamInitializer = deliveryPendingStreamInitializer;
  }


  public void startStreams() {
    // The topology is registered before the KafkaStreams instance is fetched and started.
    deliveryPendingStreamService.run();
    log.info("Topology built for delivery pending");
    kafkaStreams = deliveryPendingStreamInitializer.getKafkaStreams();
    kafkaStreams.start();
    log.info("Delivery Pending Stream started");
  }

  public boolean closeStreams() {
    log.info("Closing the delivery pending stream");
    boolean closeStatus = false;
    // If startStreams never ran, this returns false without closing anything; otherwise the result
    // is true only when the streams stop within five minutes.
    if (kafkaStreams != null) {
      closeStatus = kafkaStreams.close(5, TimeUnit.MINUTES);
    }
    log.info("Delivery Pending Stream close status=" + closeStatus);
    return closeStatus;
  }
}
