/*
 * Registers a Spring component that binds the shared Kafka Streams initializer to
 * LinehaulDelayTimerDTO records and adds nothing of its own.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.config;

import com.dortavik.zoom.cpbsummary.linehauldelay.dto.LinehaulDelayTimerDTO;
import com.dortavik.zoom.kairos.topology.KafkaStreamsInitializer;

import org.springframework.stereotype.Component;

@Component
public class LinehaulDelayTimerStreamInitializer
    extends KafkaStreamsInitializer<LinehaulDelayTimerDTO> {

}
