/*
 * Starts and stops the delayed-pickup Kafka Streams instance. startStreams first runs
 * DelayedPickupStreamService to build the topology, then takes the KafkaStreams from
 * DelayedPickupStreamInitializer and starts it. closeStreams stops whatever startStreams stored.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.service;

import com.dortavik.zoom.cpbsummary.delayedpickup.config.DelayedPickupStreamInitializer;

import java.util.concurrent.TimeUnit;

import org.apache.kafka.streams.KafkaStreams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DelayedPickupService {

  private static final Logger log = LoggerFactory.getLogger(DelayedPickupService.class);

  private final DelayedPickupStreamService delayedPickupStreamService;
  private final DelayedPickupStreamInitializer delayedPickupStreamInitializer;
  /**
   * Null until startStreams runs; closeStreams relies on that to skip closing a stream that never
   * started.
   */
  private KafkaStreams kafkaStreams;

  @Autowired
  public DelayedPickupService(DelayedPickupStreamService delayedPickupStreamService,
      DelayedPickupStreamInitializer delayedPickupStreamInitializer) {
    this.delayedPickupStreamService = delayedPickupStreamService;
    this.delayedPickupStreamInitializer = delayedPickupStreamInitializer;
  }

  public void startStreams() {
    // Kafka Streams needs a built topology to start, so the build runs before the instance is
    // fetched and started.
    delayedPickupStreamService.run();
    log.info("Topology built for delayed pickup");
    kafkaStreams = delayedPickupStreamInitializer.getKafkaStreams();
    kafkaStreams.start();
    log.info("Delayed Pickup Stream started");
  }

  public boolean closeStreams() {
    log.info("Closing the delayed pickup stream");
    boolean closeStatus = false;
    if (kafkaStreams != null) {
      // Waits up to five minutes and returns false if the stream threads have not stopped by then;
      // closeStatus also stays false when streams were never started.
      closeStatus = kafkaStreams.close(5, TimeUnit.MINUTES);
    }
    log.info("Delayed pickup Stream close status=" + closeStatus);
    return closeStatus;
  }

}
