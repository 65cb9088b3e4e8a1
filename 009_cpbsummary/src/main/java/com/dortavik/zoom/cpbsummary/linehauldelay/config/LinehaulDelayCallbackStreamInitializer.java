/*
 * Registers a Spring component that specialises the shared Kafka Streams initializer for
 * LinehaulDelayTimerDTO records; it declares a logger and inherits all other behaviour from
 * KafkaStreamsInitializer.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.config;

import com.dortavik.zoom.cpbsummary.linehauldelay.dto.LinehaulDelayTimerDTO;
import com.dortavik.zoom.kairos.topology.KafkaStreamsInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class LinehaulDelayCallbackStreamInitializer
    extends KafkaStreamsInitializer<LinehaulDelayTimerDTO> {
  private static final Logger log = LoggerFactory.getLogger(LinehaulDelayCallbackStreamInitializer.class);

}
