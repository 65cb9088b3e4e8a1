/*
 * Defines a Spring component that specializes the shared Kafka Streams initializer for
 * DispatchCoolingTimerDTO values, declaring nothing but a logger, so all behaviour comes from the
 * inherited base class.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.config;

import com.dortavik.zoom.cpbsummary.dispatchcooling.dto.DispatchCoolingTimerDTO;
import com.dortavik.zoom.kairos.topology.KafkaStreamsInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DispatchCoolingTimerStreamInitializer extends KafkaStreamsInitializer<DispatchCoolingTimerDTO> {
    private static final Logger log = LoggerFactory.getLogger(DispatchCoolingTimerStreamInitializer.class);

}
