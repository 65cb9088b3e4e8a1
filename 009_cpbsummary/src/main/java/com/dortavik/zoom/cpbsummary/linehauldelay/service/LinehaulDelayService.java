/*
 * Starts and stops the linehaul delay Kafka Streams application. startStreams must run first: it
 * builds the topology through the stream service, then fetches the streams instance from the
 * initializer, keeps it and starts it; closeStreams closes that kept instance.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.service;

import com.dortavik.zoom.cpbsummary.linehauldelay.config.LinehaulDelayStreamInitializer;

import java.util.concurrent.TimeUnit;

import org.apache.kafka.streams.KafkaStreams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LinehaulDelayService {

  private static final Logger log = LoggerFactory.getLogger(LinehaulDelayService.class);
  private final LinehaulDelayStreamService linehaulDelayStreamService;
  private final LinehaulDelayStreamInitializer linehaulDelayStreamInitializer;
  /**
   * Null until startStreams runs; closeStreams relies on this to report false when nothing was
   * started.
   */
  private KafkaStreams kafkaStreams;

  @Autowired
  public LinehaulDelayService(LinehaulDelayStreamService linehaulDelayStreamService,
      LinehaulDelayStreamInitializer linehaulDelayStreamInitializer) {
    this.linehaulDelayStreamService = linehaulDelayStreamService;
    this.linehaulDelayStreamInitializer = linehaulDelayStreamInitializer;
  }

  public void startStreams() {
    // The topology must be built before the initializer is asked for the streams instance, so this
    // call comes first.
    linehaulDelayStreamService.run();
    log.info("Topology built for linehaul delay");
    kafkaStreams = linehaulDelayStreamInitializer.getKafkaStreams();
    kafkaStreams.start();
    log.info("Linehaul Delay Stream started");
  }

  public boolean closeStreams() {
    log.info("Closing the Linehaul Delay stream");
    boolean closeStatus = false;
    if (kafkaStreams != null)
      closeStatus = kafkaStreams.close(5, TimeUnit.MINUTES);
    log.info("Linehaul Delay Stream close request status=" + closeStatus);
    return closeStatus;
  }
}
