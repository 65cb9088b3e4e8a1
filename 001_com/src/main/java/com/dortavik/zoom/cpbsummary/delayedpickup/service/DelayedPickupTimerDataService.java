/*
 * Stores delayed pickup timer DTOs in a map cache that TimerDataService returns for a configured
 * name. The map has two levels: the outer key is the consignment id and the inner key is the
 * metric name. Lookups return an empty Optional when either level is missing. Each put also sends
 * the DTO through the producer service.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.service;

import com.dortavik.zoom.cpbsummary.delayedpickup.dto.DelayedPickupTimerDTO;
import com.dortavik.zoom.cpbsummary.delayedpickup.exceptions.DelayedPickupException;
import com.dortavik.zoom.cpbsummary.enums.MetricName;
import com.dortavik.zoom.kairos.constants.TimeUtils;
import com.dortavik.zoom.kairos.dto.TimerDTO;
import com.dortavik.zoom.kairos.timer.TimerDataService;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RMap;
import org.redisson.api.RMapCache;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DelayedPickupTimerDataService {
  private static final Logger log = LoggerFactory.getLogger(DelayedPickupTimerDataService.class);
  private final TimerDataService timerDataService;
  private final DelayedPickupProducerService delayedPickupProducerService;

  /**
   * Name of the outer map cache, injected from the delayed_pickup.map.name property. Every lookup
   * and write uses it.
   */
  @Value("${delayed_pickup.map.name}")
  private String delayedPickupMapName;

  @Autowired
  public DelayedPickupTimerDataService(
      TimerDataService timerDataService,
      DelayedPickupProducerService delayedPickupProducerService) {
    this.timerDataService = timerDataService;
    this.delayedPickupProducerService = delayedPickupProducerService;
  }

  /**
   * Uses the DTO's payload consignment id and metric name as keys. Unlike put, it does not check
   * for a null payload before dereferencing it.
   */
  Optional<DelayedPickupTimerDTO> getScheduledTask(DelayedPickupTimerDTO dto) {
    RMapCache<Long, RMap<String, TimerDTO>> map =
        timerDataService.getMapCache(delayedPickupMapName);
    RMap<String, TimerDTO> taskMap = map.get(dto.getPayload().getConsignmentId());
    if (taskMap == null) {
      return Optional.empty();
    }
    // A consignment that exists but has no entry for this metric also yields empty.
    if (taskMap.get(dto.getMetricName().name()) == null) {
      return Optional.empty();
    }
    // The stored TimerDTO is cast to DelayedPickupTimerDTO, which matches what put writes. Any
    // other stored subtype would raise ClassCastException.
    return Optional.ofNullable(
        (DelayedPickupTimerDTO) taskMap.get(dto.getMetricName().name()));
  }

  /**
   * Does the same two-level lookup as the DTO overload, but takes the consignment id and metric as
   * explicit keys.
   */
  Optional<DelayedPickupTimerDTO> getScheduledTask(Long consignmentId, MetricName metricName) {
    RMapCache<Long, RMap<String, TimerDTO>> map =
        timerDataService.getMapCache(delayedPickupMapName);
    RMap<String, TimerDTO> taskMap = map.get(consignmentId);
    if (taskMap == null) {
      return Optional.empty();
    }
    if (taskMap.get(metricName.name()) == null) {
      return Optional.empty();
    }
    return Optional.ofNullable((DelayedPickupTimerDTO) taskMap.get(metricName.name()));
  }

  void put(DelayedPickupTimerDTO dto) throws DelayedPickupException {
    RMapCache<Long, RMap<String, TimerDTO>> map =
        timerDataService.getMapCache(delayedPickupMapName);
    // This check comes before any use of the payload, so a null payload raises
    // DelayedPickupException rather than a NullPointerException.
    if (dto.getPayload() == null) {
      throw new DelayedPickupException("Payload can't be null");
    }
    RMap<String, TimerDTO> taskMap = map.get(dto.getPayload().getConsignmentId());
    // For a consignment seen for the first time, an inner map named after the id string is filled
    // and then stored with an expiry of TimeUtils.EXPIRE_REDIS days. Later puts write into the
    // existing inner map and never re-put the outer entry, so its expiry is left as first set.
    if (taskMap == null) {
      taskMap = timerDataService.getMap(dto.getPayload().getConsignmentId().toString());
      taskMap.put(dto.getMetricName().name(), dto);
      map.put(dto.getPayload().getConsignmentId(), taskMap, TimeUtils.EXPIRE_REDIS, TimeUnit.DAYS);
    } else {
      // A second put for the same metric name replaces the earlier DTO.
      taskMap.put(dto.getMetricName().name(), dto);
    }
    // Runs after storage for both new and existing consignments. The metric name and the
    // consignment id string are passed alongside the DTO.
    delayedPickupProducerService.sendAvro(
        dto.getMetricName().name(), dto.getPayload().getConsignmentId().toString(), dto);
  }

  public String getDelayedPickupMapName() {
    return delayedPickupMapName;
  }
}
