/*
 * Starts and stops the spillover Kafka Streams application. startStreams must run before
 * closeStreams has anything to close: it builds the topology, fetches the KafkaStreams instance
 * from the initializer, starts it and keeps it in a field. closeStreams waits up to five minutes
 * and reports whether shutdown finished.
 */
package com.dortavik.zoom.cpbsummary.spillover.service;

import com.dortavik.zoom.cpbsummary.spillover.config.SpillOverStreamInitializer;

import java.util.concurrent.TimeUnit;

import org.apache.kafka.streams.KafkaStreams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SpillOverService {

  private static final Logger log = LoggerFactory.getLogger(SpillOverService.class);

  private final SpillOverStreamService spillOverStreamService;

  private final SpillOverStreamInitializer spillOverStreamInitializer;

  /**
   * Stays null until startStreams runs, and closeStreams relies on that null check.
   */
  private KafkaStreams kafkaStreams;


  @Autowired
  public SpillOverService(
      SpillOverStreamService spillOverStreamService,
      SpillOverStreamInitializer spillOverStreamInitializer) {
    this.spillOverStreamService = spillOverStreamService;
    this.spillOverStreamInitializer = spillOverStreamInitializer;
  }

  public void startStreams() {
    // The topology is built before the streams instance is fetched and started.
    spillOverStreamService.run();

    log.info("Topology built for SpillOver");

    kafkaStreams = spillOverStreamInitializer.getKafkaStreams();
    kafkaStreams.start();

    log.info("SpillOver Stream started");
  }

  public boolean closeStreams() {
    log.info("Closing the SpillOver stream");
    boolean closeStatus = false;
    if (kafkaStreams != null) {
      // Returns true only if every stream thread stopped within the five-minute wait. If the
      // streams were never started, the result is false.
      closeStatus = kafkaStreams.close(5, TimeUnit.MINUTES);
    }
    log.info("SpillOver Stream close status=" + closeStatus);
    return closeStatus;
  }
}
