/*
 * Reports Spring Boot actuator health for the Kafka Streams instances exposed by the facade.
 * health() gets a map of name to state, checks every state, and returns UP or DOWN with each map
 * entry as a detail. A stream counts as healthy when it is RUNNING, CREATED or NOT_RUNNING. Any
 * other state, such as REBALANCING or ERROR, turns the whole indicator DOWN.
 */
package com.dortavik.zoom.util.kafka.stream.util;

import com.dortavik.zoom.util.kafka.stream.facade.KafkaStreamsFacade;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import org.apache.kafka.streams.KafkaStreams;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.actuate.health.Health;
import org.springframework.boot.actuate.health.HealthIndicator;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class KafkaStreamsHealthIndicator implements HealthIndicator {

  private final KafkaStreamsFacade kafkaStreamsFacade;

  @Override
  public Health health() {
    Map<String, KafkaStreams.State> stringStateMap = kafkaStreamsFacade.getStreamsState();
    return getHealthWithDetails(stringStateMap, areAllStreamsHealthy(stringStateMap));
  }

  /**
   * Build a new {@link Health} instance, UP or DOWN, carrying the given details.
   *
   * @param stringStateMap map containing descriptive details to be included.
   * @param isUp           whether the health is UP or DOWN
   * @return the new instance
   */
  private Health getHealthWithDetails(Map<String, KafkaStreams.State> stringStateMap,
      boolean isUp) {

    Assert.notNull(stringStateMap, "Details must not be null");

    final Health.Builder builder = isUp ? Health.up() : Health.down();
    // Each map key becomes a detail name with its state as the value, so callers see every
    // stream's state even when the result is UP.
    stringStateMap.forEach(builder::withDetail);
    return builder.build();
  }

  private boolean areAllStreamsHealthy(Map<String, KafkaStreams.State> stringStateMap) {
    final Predicate<KafkaStreams.State> allowedRunningStates =
        state -> Objects.equals(KafkaStreams.State.RUNNING, state);

    final Predicate<KafkaStreams.State> allowedNonRunningStates = state -> Arrays
        .asList(KafkaStreams.State.CREATED, KafkaStreams.State.NOT_RUNNING).contains(state);

    Collection<KafkaStreams.State> states = stringStateMap.values();
    // For example, {a=RUNNING, b=CREATED} gives UP, while {a=RUNNING, b=REBALANCING} gives DOWN.
    // An empty map gives UP, because allMatch is true on no elements.
    return states.stream().allMatch(allowedRunningStates.or(allowedNonRunningStates));
  }

  @Autowired
  public KafkaStreamsHealthIndicator(
      KafkaStreamsFacade kafkaStreamsFacade) {
    this.kafkaStreamsFacade = kafkaStreamsFacade;
  }
}
