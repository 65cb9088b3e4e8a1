/*
 * Starts and stops the dispatch cooling Kafka Streams application. startStreams first has the
 * stream service build the topology, then takes the KafkaStreams instance from the initializer and
 * starts it. closeStreams must follow startStreams to do anything: if startStreams never ran, it
 * returns false without closing.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.service;

import com.dortavik.zoom.cpbsummary.dispatchcooling.config.DispatchCoolingStreamInitializer;

import java.util.concurrent.TimeUnit;

import org.apache.kafka.streams.KafkaStreams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DispatchCoolingService {

  private static final Logger log = LoggerFactory.getLogger(DispatchCoolingService.class);

  private final DispatchCoolingStreamService dispatchCoolingStreamService;
  private final DispatchCoolingStreamInitializer dispatchCoolingStreamInitializer;

  /**
   * Assigned only in startStreams; it stays null until then, and closeStreams checks for that.
   */
  private KafkaStreams kafkaStreams;

  @Autowired
  public DispatchCoolingService(
      DispatchCoolingStreamService dispatchCoolingStreamService,
      DispatchCoolingStreamInitializer dispatchCoolingStreamInitializer) {
    this.dispatchCoolingStreamService = dispatchCoolingStreamService;
    this.dispatchCoolingStreamInitializer = dispatchCoolingStreamInitializer;
  }


  public void startStreams() {
    // Dispatch cooling stream topology
    dispatchCoolingStreamService.run();
    log.info("Topology built for linehaul delay");
    kafkaStreams = dispatchCoolingStreamInitializer.getKafkaStreams();
    kafkaStreams.start();
    log.info("Linehaul Delay Stream started");
  }

  public boolean closeStreams() {
    log.info("Closing the Dispatch Cooling stream");
    boolean closeStatus = false;
    if (kafkaStreams != null) {
      // Waits up to five minutes; true means the streams threads stopped within that time, and
      // false means the wait timed out.
      closeStatus = kafkaStreams.close(5L, TimeUnit.MINUTES);
    }
    log.info("Dispatch Cooling Stream close status=" + closeStatus);
    return closeStatus;
  }
}
