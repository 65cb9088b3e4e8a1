/*
 * Starts and stops the delivery-cooling Kafka Streams application. startStreams has
 * DCStreamServiceInternal build the topology, then takes the KafkaStreams instance from
 * DCStreamInitializer and starts it. closeStreams shuts down the instance that startStreams
 * stored.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.service;

import com.dortavik.zoom.cpbsummary.deliverycooling.config.DCStreamInitializer;

import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;
import org.apache.kafka.streams.KafkaStreams;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class DCService {

  private final DCStreamServiceInternal dcStreamServiceInternal;
  private final DCStreamInitializer dcStreamInitializer;

  /**
   * Null until startStreams runs. closeStreams relies on this to report false when nothing was
   * started.
   */
  private KafkaStreams kafkaStreams;

  @Autowired
  public DCService(DCStreamInitializer init, DCStreamServiceInternal dcStreamServiceInternal) {
    this.dcStreamServiceInternal = dcStreamServiceInternal;
    this.dcStreamInitializer = init;
  }

  /**
   * Build and Start the kafka stream for delivery cooling
   */
  public void startStreams() {
    // Runs before getKafkaStreams, so the instance is fetched only after the topology is built.
    dcStreamServiceInternal.run();
    log.info("Topology built for delivery cooling");
    kafkaStreams = dcStreamInitializer.getKafkaStreams();
    kafkaStreams.start();
    log.info("DC Stream started");
  }

  /**
   * Close the delivery cooling stream
   * @return The status of closure
   */
  public boolean closeStreams() {
    log.info("Closing the delivery cooling stream");
    boolean closeStatus = false;
    if (kafkaStreams != null) {
      // Blocks for up to five minutes and returns true only if the streams finish shutting down
      // within that time.
      closeStatus = kafkaStreams.close(5, TimeUnit.MINUTES);
    }
    log.info("Delivery cooling Stream close request status=" + closeStatus);
    return closeStatus;
  }
}
