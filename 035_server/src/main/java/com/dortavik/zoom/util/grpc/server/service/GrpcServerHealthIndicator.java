/*
 * Reports actuator health as up, with a details map whose "ALL" entry is set to SERVING on each
 * check.
 */
package com.dortavik.zoom.util.grpc.server.service;

import io.grpc.health.v1.HealthCheckResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.boot.actuate.health.Health;
import org.springframework.boot.actuate.health.HealthIndicator;
import org.springframework.stereotype.Component;

@Component
public class GrpcServerHealthIndicator implements HealthIndicator {

  private final Map<String, HealthCheckResponse.ServingStatus> servingStatusMap =
      new ConcurrentHashMap<>();

  @Override
  public Health health() {
    // Putting the same key again replaces its value, so the map keeps a single entry across
    // repeated checks.
    servingStatusMap.put("ALL", HealthCheckResponse.ServingStatus.SERVING);
    return Health.up().withDetails(servingStatusMap).build();
  }
}
