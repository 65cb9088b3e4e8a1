/*
 * Stores dispatch cooling timer DTOs in Redis through Redisson: an outer map cache, named by
 * configuration, holds one inner map per payload id, and each inner map keys the DTO by its metric
 * name. put creates or updates that entry and then publishes the DTO through the producer service,
 * while getScheduledTask reads it back for the same payload id and metric name.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.service;

import com.dortavik.zoom.cpbsummary.dispatchcooling.dto.DispatchCoolingTimerDTO;
import com.dortavik.zoom.cpbsummary.dispatchcooling.exceptions.DispatchCoolingException;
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
public class DispatchCoolingTimerDataService {

  private final TimerDataService timerDataService;

  private final DispatchCoolingProducerService dispatchCoolingProducerService;

  /**
   * Name of the outer map cache, injected from the dispatch_cooling.map.name property; field
   * injection means it is set only after the constructor runs.
   */
  @Value("${dispatch_cooling.map.name}")
  private String dispatchCoolingMapName;

  @Autowired
  public DispatchCoolingTimerDataService(TimerDataService timerDataService, DispatchCoolingProducerService dispatchCoolingProducerService) {
    this.timerDataService = timerDataService;
    this.dispatchCoolingProducerService = dispatchCoolingProducerService;
  }

  /**
   * Returns empty when the payload id has no inner map or that map has no entry for the metric
   * name; for example, with only metric X stored for id A, a lookup of X on A returns it and a
   * lookup of Y returns empty. The stored TimerDTO is cast back to DispatchCoolingTimerDTO, which
   * holds for entries written by put.
   */
  Optional<DispatchCoolingTimerDTO> getScheduledTask(DispatchCoolingTimerDTO dispatchCoolingTimerDTO) {
    RMapCache<String, RMap<String, TimerDTO>> map = this.timerDataService
        .getMapCache(dispatchCoolingMapName);
    RMap<String, TimerDTO> taskMap = map.get(dispatchCoolingTimerDTO.getPayload().getId());
    if (taskMap == null) {
      return Optional.empty();
    }
    if (taskMap.get(dispatchCoolingTimerDTO.getMetricName().name()) == null) {
      return Optional.empty();
    }
    return Optional.ofNullable((DispatchCoolingTimerDTO)taskMap.get(dispatchCoolingTimerDTO.getMetricName().name()));
  }

  void put(DispatchCoolingTimerDTO dispatchCoolingTimerDTO) throws DispatchCoolingException {
    RMapCache<String, RMap<String, TimerDTO>> map = this.timerDataService
        .getMapCache(dispatchCoolingMapName);
    // Checked before the lookup because the payload id is the outer map key.
    if (dispatchCoolingTimerDTO.getPayload() == null) {
      throw new DispatchCoolingException("Payload can't be null");
    }
    RMap<String, TimerDTO> taskMap = map.get(dispatchCoolingTimerDTO.getPayload().getId());

    // The first metric seen for a payload id creates the inner map, stores the DTO in it and puts
    // it into the cache with an expiry of TimeUtils.EXPIRE_REDIS days; later metrics for that id
    // are put straight into the existing inner map.
    if (taskMap == null) {
      taskMap = this.timerDataService.getMap(dispatchCoolingTimerDTO.getPayload().getId());
      taskMap.put(dispatchCoolingTimerDTO.getMetricName().name(), dispatchCoolingTimerDTO);
      map.put(dispatchCoolingTimerDTO.getPayload().getId(), taskMap,
          TimeUtils.EXPIRE_REDIS, TimeUnit.DAYS);
    } else
      taskMap.put(dispatchCoolingTimerDTO.getMetricName().name(), dispatchCoolingTimerDTO);
      // The else covers only the single put above, so this publish runs after both branches, keyed
      // by metric name and payload id.
      dispatchCoolingProducerService.sendAvro(dispatchCoolingTimerDTO.getMetricName().name(),
          dispatchCoolingTimerDTO.getPayload().getId(), dispatchCoolingTimerDTO);

  }

  public String getDispatchCoolingMapName() {
    return dispatchCoolingMapName;
  }
}
