/*
 * Keeps spill-over timers in Redis through TimerDataService. A map cache named by spilloverMapName
 * holds, per payload id, a nested map from metric name to timer. Two set-multimaps record which
 * consignments belong to each trip for the not-planned and unplanned checks. Both getScheduledTask
 * overloads read the same two-level structure, one keyed from a DTO and one from a consignment and
 * location id. Every successful timer put is also published through the producer.
 */
package com.dortavik.zoom.cpbsummary.spillover.service;

import com.dortavik.zoom.cpbsummary.spillover.dto.SpillOverTimerDTO;
import com.dortavik.zoom.cpbsummary.spillover.exceptions.SpillOverException;
import com.dortavik.zoom.kairos.constants.TimeUtils;
import com.dortavik.zoom.kairos.dto.TimerDTO;
import com.dortavik.zoom.kairos.timer.TimerDataService;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RMap;
import org.redisson.api.RMapCache;
import org.redisson.api.RSetMultimap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class SpillOverTimerDataService {

    /**
     * Names of the trip-to-consignment multimaps; the name getters let callers register into the
     * same map that the matching get method reads.
     */
    @Value("${not_planned.spillover.map}")
    private String notPlannedSpilloverMap;
    @Value("${un_planned.spillover.map}")
    private String unPlannedSpilloverMap;
    private final TimerDataService timerDataService;
    private final SpillOverProducerService spillOverProducerService;
    @Value("${spillover.map.name}")
    private String spilloverMapName;

    @Autowired
    public SpillOverTimerDataService(final TimerDataService timerDataService,
                                     final SpillOverProducerService spillOverProducerService) {
        this.timerDataService = timerDataService;
        this.spillOverProducerService = spillOverProducerService;
    }

    /**
     * Returns empty when either level is missing; otherwise the stored value is cast to
     * SpillOverTimerDTO.
     */
    Optional<SpillOverTimerDTO> getScheduledTask(SpillOverTimerDTO dto) {
        RMapCache<String, RMap<String, TimerDTO>> map = timerDataService.getMapCache(spilloverMapName);
        RMap<String, TimerDTO> taskMap = map.get(dto.getPayload().getId());
        if (taskMap == null) {
            return Optional.empty();
        }
        if (taskMap.get(dto.getMetricName().name()) == null) {
            return Optional.empty();
        }
        return Optional.ofNullable((SpillOverTimerDTO) taskMap.get(dto.getMetricName().name()));
    }

    void put(SpillOverTimerDTO dto) throws SpillOverException {
        RMapCache<String, RMap<String, TimerDTO>> map = timerDataService.getMapCache(spilloverMapName);
        // The null check comes before the payload id is read, so a null payload raises
        // SpillOverException instead of reaching Redis.
        if (dto.getPayload() == null) throw new SpillOverException("Payload can't be null");
        RMap<String, TimerDTO> taskMap = map.get(dto.getPayload().getId());
        // For the first timer under this id, the nested map is created, filled, and stored in the
        // cache with an expiry of TimeUtils.EXPIRE_REDIS days. Later puts only update the nested
        // map, so the outer entry keeps the expiry set when it was created.
        if (taskMap == null) {
            taskMap = timerDataService.getMap(dto.getPayload().getId());
            taskMap.put(dto.getMetricName().name(), dto);
            map.put(dto.getPayload().getId(), taskMap, TimeUtils.EXPIRE_REDIS, TimeUnit.DAYS);
        } else {
            taskMap.put(dto.getMetricName().name(), dto);
        }
        // Published only after storage succeeds, under the DTO's metric name and keyed by the
        // payload id.
        spillOverProducerService.sendAvro(dto.getMetricName().name(), dto.getPayload().getId(), dto);
    }

    /**
     * Adds consignmentId to the trip's set; because it is a set, registering the same pair twice
     * leaves one entry.
     */
    void put(SpillOverTimerDTO timerDTO, String mapName) {
        Long tripId = timerDTO.getPayload().getTripId();
        Long consignmentId = timerDTO.getPayload().getConsignmentId();
        RSetMultimap<Long, Long> map = timerDataService.getSetMultimap(mapName);
        map.put(tripId, consignmentId);
    }

    RSetMultimap<Long, Long> getNotPlannedSpilloverMap() {
        return timerDataService.getSetMultimap(notPlannedSpilloverMap);
    }

    RSetMultimap<Long, Long> getUnPlannedSpilloverMap() {
        return timerDataService.getSetMultimap(unPlannedSpilloverMap);
    }

    /**
     * Builds the payload id from the two ids via getId, then does the same two-level lookup as the
     * DTO overload.
     */
    public Optional<SpillOverTimerDTO> getScheduledTask(Long consignmentId, Long locationId, String metricName) {
        RMapCache<String, RMap<String, TimerDTO>> map = timerDataService.getMapCache(spilloverMapName);
        RMap<String, TimerDTO> taskMap = map.get(getId(consignmentId, locationId));
        if (taskMap == null) {
            return Optional.empty();
        }
        if (taskMap.get(metricName) == null) {
            return Optional.empty();
        }
        return Optional.ofNullable((SpillOverTimerDTO) taskMap.get(metricName));
    }

    /**
     * Must match SpillOverEnricherService's payload id: the two are joined with "_", e.g.
     * consignment 12 and location 345 give "12_345".
     */
    private String getId(Long consignmentId, Long locationId) {
        // Both ids must be non-null, since toString is called on each.
        return consignmentId.toString().concat("_").concat(locationId.toString());
    }

    String notPlannedSpillOverMapName() {
        return notPlannedSpilloverMap;
    }

    String unPlannedSpilloverMapName() {
        return unPlannedSpilloverMap;
    }

    public String getSpilloverMapName() {
        return spilloverMapName;
    }
}
