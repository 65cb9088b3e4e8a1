/*
 * Stores delivery cooling timer DTOs in two levels through Redisson. The outer map cache, named by
 * configuration, is keyed by the cnId string. Each value is an inner map keyed by metric name. put
 * writes a DTO into this structure and then publishes it through the producer service. The lookup
 * methods read back a task id or a DTO for a cnId and metric name, returning empty when either
 * level has no entry.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.service;

import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingTimerDTO;
import com.dortavik.zoom.cpbsummary.deliverycooling.exceptions.DeliveryCoolingException;
import com.dortavik.zoom.cpbsummary.enums.MetricName;
import com.dortavik.zoom.kairos.constants.TimeUtils;
import com.dortavik.zoom.kairos.dto.TimerDTO;
import com.dortavik.zoom.kairos.timer.TimerDataService;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RMap;
import org.redisson.api.RMapCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
class DCTimerDataServiceInternal {

  private final TimerDataService timerDataService;
  private final DeliveryCoolingProducerService deliveryCoolingProducerService;
  /**
   * Every method uses this configured name to fetch the outer cache.
   */
  @Value("${delivery_cooling.map.name}")
  private String deliveryCoolingMapName;

  @Autowired
  public DCTimerDataServiceInternal(TimerDataService timerDataService, DeliveryCoolingProducerService deliveryCoolingProducerService) {
    this.timerDataService = timerDataService;
    this.deliveryCoolingProducerService = deliveryCoolingProducerService;
  }

  /**
   * Returns empty when the cnId has no inner map or the metric has no entry. Otherwise it returns
   * the entry's task id, which may itself be null and then also gives empty.
   */
  Optional<String> getScheduledTaskId(DeliveryCoolingTimerDTO dto) {
    RMapCache<String, RMap<String, TimerDTO>> map = timerDataService.getMapCache(deliveryCoolingMapName);

    RMap<String, TimerDTO> taskMap = map.get(dto.getPayload().getCnId().toString());
    if (taskMap == null) {
      return Optional.empty();
    }
    if (taskMap.get(dto.getMetricName().name()) == null) {
      return Optional.empty();
    }

    return Optional.ofNullable(taskMap.get(dto.getMetricName().name()).getTaskId());
  }

  Optional<DeliveryCoolingTimerDTO> getScheduledTask(DeliveryCoolingTimerDTO dto) {
    RMapCache<String, RMap<String, TimerDTO>> map = timerDataService.getMapCache(deliveryCoolingMapName);

    RMap<String, TimerDTO> taskMap = map.get(dto.getPayload().getCnId().toString());
    if (taskMap == null) {
      return Optional.empty();
    }

    if (taskMap.get(dto.getMetricName().name()) == null) {
      return Optional.empty();
    }

    // The cast relies on the entry having been written by put, which stores
    // DeliveryCoolingTimerDTO instances.
    return Optional.ofNullable((DeliveryCoolingTimerDTO) taskMap.get(dto.getMetricName().name()));
  }

  /**
   * Checks the payload and cnId before any read or write, and throws DeliveryCoolingException if
   * either is null.
   */
  void put(DeliveryCoolingTimerDTO dto) throws DeliveryCoolingException {
    RMapCache<String, RMap<String, TimerDTO>> map = timerDataService.getMapCache(deliveryCoolingMapName);
    if (dto.getPayload() == null || dto.getPayload().getCnId() == null) {
      throw new DeliveryCoolingException("Payload or cnid can't be null");
    }
    RMap<String, TimerDTO> taskMap = map.get(dto.getPayload().getCnId().toString());
    // For a cnId seen for the first time, it creates the inner map and stores the entry there,
    // then registers the map in the outer cache with an expiry of EXPIRE_REDIS days. The expiry is
    // set only on this first insert, so later puts for the same cnId do not extend it. A repeated
    // metric name overwrites the earlier entry.
    if (taskMap == null) {
      taskMap = timerDataService.getMap(dto.getPayload().getCnId().toString());
      taskMap.put(dto.getMetricName().name(), dto);
      map.put(dto.getPayload().getCnId().toString(), taskMap, TimeUtils.EXPIRE_REDIS, TimeUnit.DAYS);
    } else {
      taskMap.put(dto.getMetricName().name(), dto);
    }
    // Publishing happens only after the store writes have returned, and uses the metric name and
    // the cnId.
    deliveryCoolingProducerService.sendAvro(dto.getMetricName().name(), dto.getPayload().getCnId().toString(), dto);
  }

  /**
   * Performs the same lookup as getScheduledTask(dto) but takes the keys directly. cnId must not
   * be null because toString is called on it.
   */
  Optional<DeliveryCoolingTimerDTO> getScheduledTask(Long cnId, MetricName metricName) {
    RMapCache<String, RMap<String, TimerDTO>> map = timerDataService.getMapCache(deliveryCoolingMapName);

    RMap<String, TimerDTO> taskMap = map.get(cnId.toString());
    if (taskMap == null) {
      return Optional.empty();
    }

    if (taskMap.get(metricName.name()) == null) {
      return Optional.empty();
    }

    return Optional.ofNullable((DeliveryCoolingTimerDTO) taskMap.get(metricName.name()));
  }

  public String getDeliveryCoolingMapName() {
    return deliveryCoolingMapName;
  }
}
