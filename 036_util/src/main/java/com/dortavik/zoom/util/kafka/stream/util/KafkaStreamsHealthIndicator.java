/*
 * Reports Spring Boot actuator health for the streams that KafkaStreamsFacade returns. Health is
 * UP when every reported state is allowed and DOWN otherwise, and the full name-to-state map is
 * attached as details in both cases.
 */
package com.dortavik.zoom.util.kafka.stream.util;

import com.dortavik.zoom.util.kafka.stream.facade.KafkaStreamsFacade;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import org.apache.kafka.streams.KafkaStreams;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.actuate.health.Health;
import org.springframework.boot.actuate.health.HealthIndicator;
import org.springframework.stereotype.Component;

@Component
public class KafkaStreamsHealthIndicator implements HealthIndicator {

  private final KafkaStreamsFacade kafkaStreamsFacade;

  @Override
  public Health health() {
    Map<String, KafkaStreams.State> stringStateMap = kafkaStreamsFacade.getStreamsState();
    // An empty map reports UP, because allMatch over no elements is true.
    return areAllStreamsHealthy(stringStateMap) ?
        Health.up().withDetails(stringStateMap).build() :
        Health.down().withDetails(stringStateMap).build();
  }

  // Streams count as healthy when running, or when not started / stopped
  private boolean areAllStreamsHealthy(final Map<String, KafkaStreams.State> stringStateMap) {
    Predicate<KafkaStreams.State>
        allowedRunningStates =
        state -> Objects.equals(KafkaStreams.State.RUNNING, state);
    // CREATED and NOT_RUNNING also pass, so any other state, such as REBALANCING, PENDING_SHUTDOWN
    // or ERROR, fails. For example, {a: RUNNING, b: REBALANCING} gives DOWN.
    Predicate<KafkaStreams.State> allowedNonRunningStates =
        state -> Arrays.asList(KafkaStreams.State.CREATED, KafkaStreams.State.NOT_RUNNING)
            .contains(state);
    return stringStateMap.values().stream()
        .allMatch(allowedRunningStates.or(allowedNonRunningStates));
  }

  @Autowired
  public KafkaStreamsHealthIndicator(final KafkaStreamsFacade kafkaStreamsFacade) {
    this.kafkaStreamsFacade = kafkaStreamsFacade;
  }

}
