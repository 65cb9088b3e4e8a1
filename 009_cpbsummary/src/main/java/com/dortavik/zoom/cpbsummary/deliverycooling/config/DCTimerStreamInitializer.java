/*
 * Declares another Spring-managed KafkaStreamsInitializer for DeliveryCoolingTimerDTO, for the
 * timer stream; its behaviour is inherited unchanged, plus a logger of its own.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.config;

import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingTimerDTO;
import com.dortavik.zoom.kairos.topology.KafkaStreamsInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DCTimerStreamInitializer extends KafkaStreamsInitializer<DeliveryCoolingTimerDTO> {

    private static final Logger log = LoggerFactory.getLogger(DCTimerStreamInitializer.class);

}
