/*
 * Registers a Spring component typed to DelayedPickupTimerDTO that adds no behaviour beyond what
 * it inherits from KafkaStreamsInitializer.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.config;

import com.dortavik.zoom.cpbsummary.delayedpickup.dto.DelayedPickupTimerDTO;
import com.dortavik.zoom.kairos.topology.KafkaStreamsInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DelayedPickupCallbackStreamInitializer
    extends KafkaStreamsInitializer<DelayedPickupTimerDTO> {

  private static final Logger log =
      LoggerFactory.getLogger(DelayedPickupCallbackStreamInitializer.class);

  /**
   * The constructor takes no arguments, so Spring needs no dependencies to create the bean.
   */
  public DelayedPickupCallbackStreamInitializer() {}
}
