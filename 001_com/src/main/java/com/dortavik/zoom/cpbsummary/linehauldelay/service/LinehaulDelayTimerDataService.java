/*
 * Keeps linehaul delay timer DTOs in a Redisson map cache laid out in two levels: payload id maps
 * to an inner map keyed by metric name. put stores a DTO there and then publishes it through the
 * producer service. The two getScheduledTask overloads read it back, either from a DTO or from an
 * explicit id and metric. The outer map's name comes from the linehaul_delay.map.name property.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.service;

import com.dortavik.zoom.cpbsummary.enums.MetricName;
import com.dortavik.zoom.cpbsummary.linehauldelay.dto.LinehaulDelayTimerDTO;
import com.dortavik.zoom.cpbsummary.linehauldelay.exceptions.LinehaulDelayException;
import com.dortavik.zoom.kairos.constants.TimeUtils;
import com.dortavik.zoom.kairos.dto.TimerDTO;
import com.dortavik.zoom.kairos.timer.TimerDataService;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RMap;
import org.redisson.api.RMapCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class LinehaulDelayTimerDataService {

  private final TimerDataService timerDataService;
  private final LinehaulDelayProducerService linehaulDelayProducerService;

  /**
   * Name of the outer map cache that every method here opens through timerDataService.
   */
  @Value("${linehaul_delay.map.name}")
  private String linehaulDelayMapName;

  @Autowired
  public LinehaulDelayTimerDataService(
      TimerDataService timerDataService,
      LinehaulDelayProducerService linehaulDelayProducerService) {
    this.timerDataService = timerDataService;
    this.linehaulDelayProducerService = linehaulDelayProducerService;
  }

  /**
   * Looks up by the DTO's payload id and then by its metric name, returning empty when either
   * level is missing. A stored value is cast to LinehaulDelayTimerDTO before it is wrapped.
   */
  Optional<LinehaulDelayTimerDTO> getScheduledTask(LinehaulDelayTimerDTO dto) {
    RMapCache<String, RMap<String, TimerDTO>> map = timerDataService
        .getMapCache(linehaulDelayMapName);
    RMap<String, TimerDTO> taskMap = map.get(dto.getPayload().getId());

    if (taskMap == null) {
      return Optional.empty();
    }
    if (taskMap.get(dto.getMetricName().name()) == null) {
      return Optional.empty();
    }

    return Optional.ofNullable((LinehaulDelayTimerDTO) taskMap.get(dto.getMetricName().name()));
  }

  /**
   * Rejects a DTO without a payload before any write. When the id has no inner map yet, one is
   * obtained from timerDataService.getMap, filled, and stored in the outer cache with a
   * time-to-live of TimeUtils.EXPIRE_REDIS days. Otherwise the entry goes into the existing inner
   * map and the outer entry's time-to-live is not reset here. A repeated id and metric pair
   * replaces the earlier DTO. After storing, the DTO is sent with the metric name and payload id
   * as its first two arguments.
   */
  void put(LinehaulDelayTimerDTO dto) throws LinehaulDelayException {

    RMapCache<String, RMap<String, TimerDTO>> map = timerDataService
        .getMapCache(linehaulDelayMapName);
    if (dto.getPayload() == null) {
      throw new LinehaulDelayException("Payload can't be null");
    }

    RMap<String, TimerDTO> taskMap = map.get(dto.getPayload().getId());
    if (taskMap == null) {
      taskMap = timerDataService.getMap(dto.getPayload().getId());
      taskMap.put(dto.getMetricName().name(), dto);
      map.put(dto.getPayload().getId(), taskMap, TimeUtils.EXPIRE_REDIS, TimeUnit.DAYS);
    } else {
      taskMap.put(dto.getMetricName().name(), dto);
    }
    //put the timer task into topic
    linehaulDelayProducerService.sendAvro(
        dto.getMetricName().name(),
        dto.getPayload().getId(),
        dto);
  }

  /**
   * Same two-level lookup as the DTO overload, but the id and metric are supplied directly, so a
   * caller can check for a scheduled task without building a DTO.
   */
  Optional<LinehaulDelayTimerDTO> getScheduledTask(String id, MetricName metricName) {
    RMapCache<String, RMap<String, TimerDTO>> map = timerDataService
        .getMapCache(linehaulDelayMapName);
    RMap<String, TimerDTO> taskMap = map.get(id);

    if (taskMap == null) {
      return Optional.empty();
    }
    if (taskMap.get(metricName.name()) == null) {
      return Optional.empty();
    }

    return Optional.ofNullable((LinehaulDelayTimerDTO) taskMap.get(metricName.name()));
  }

  /**
   * Exposes the configured outer map name.
   */
  public String getLinehaulDelayMapName() {
    return linehaulDelayMapName;
  }
}
