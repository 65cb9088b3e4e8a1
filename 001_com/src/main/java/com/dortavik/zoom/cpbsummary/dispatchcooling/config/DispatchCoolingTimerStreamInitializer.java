/*
 * Registers another Kafka Streams initializer for timer DTO records as a Spring component; it adds
 * nothing to the inherited base behaviour.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.config;

import com.dortavik.zoom.cpbsummary.dispatchcooling.dto.DispatchCoolingTimerDTO;
import com.dortavik.zoom.kairos.topology.KafkaStreamsInitializer;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class DispatchCoolingTimerStreamInitializer extends KafkaStreamsInitializer<DispatchCoolingTimerDTO> {
}
