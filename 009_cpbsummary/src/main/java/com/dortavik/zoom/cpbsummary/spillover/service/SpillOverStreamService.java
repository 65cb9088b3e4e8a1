/*
 * Builds a Kafka Streams pipeline that reads events from the configured source topics, keeps three
 * event names, enriches each event into a SpillOverTimerDTO, and writes the valid ones as JSON to
 * the spillover enricher sink topic. Each record also triggers a side effect chosen by its event
 * name. Not-planned and dispatch-delayed events store a timer and register their consignment under
 * their trip in a Redis set-multimap. A trip-tracking dispatch event settles the candidates
 * registered for its trip and publishes a spill-over status for each one that has a stored timer.
 * Nothing is wired until run is called.
 */
package com.dortavik.zoom.cpbsummary.spillover.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.cpbsummary.enums.FieldName;
import com.dortavik.zoom.cpbsummary.enums.MetricName;
import com.dortavik.zoom.cpbsummary.spillover.config.SpillOverTopicNameConfig;
import com.dortavik.zoom.cpbsummary.spillover.dto.SpillOverDTO;
import com.dortavik.zoom.cpbsummary.spillover.dto.SpillOverTimerDTO;
import com.dortavik.zoom.cpbsummary.spillover.exceptions.SpillOverException;

import java.util.Arrays;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.kafka.streams.kstream.KStream;
import org.redisson.api.RSet;
import org.redisson.api.RSetMultimap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SpillOverStreamService {
    private static final Logger log = LoggerFactory.getLogger(SpillOverStreamService.class);
    private final SpillOverStream spillOverStream;
    private final SpillOverTopicNameConfig spillOverTopicNameConfig;
    private final SpillOverEnricherService spillOverEnricherService;
    private final SpillOverTimerDataService spillOverTimerDataService;
    private final SpillOverProducerService spillOverProducerService;
    private final ObjectMapper objectMapper;

    @Autowired
    public SpillOverStreamService(final SpillOverStream spillOverStream,
                                  final SpillOverTopicNameConfig spillOverTopicNameConfig,
                                  final SpillOverEnricherService spillOverEnricherService,
                                  final SpillOverTimerDataService spillOverTimerDataService,
                                  final ObjectMapper objectMapper,
                                  final SpillOverProducerService spillOverProducerService) {
        this.spillOverStream = spillOverStream;
        this.spillOverTopicNameConfig = spillOverTopicNameConfig;
        this.spillOverEnricherService = spillOverEnricherService;
        this.spillOverTimerDataService = spillOverTimerDataService;
        this.spillOverProducerService = spillOverProducerService;
        this.objectMapper = objectMapper;
    }

    /**
     * Adds the enricher branch to spillOverStream's builder; the source stream deserializes values
     * as EventDTO.
     */
    private void buildEnricherTopology() {
        KStream<String, EventDTO> source = spillOverStream
                .getSourceStream(spillOverStream.getSourceTopic(),
                        spillOverTopicNameConfig.getSourceTopics(), EventDTO.class,
                        spillOverStream.getStreamsBuilder());
        // Order matters: filter by event name, enrich and drop empty results, filter on
        // getIsValid, hand each record to execute for side effects, then serialize to JSON; only
        // records that serialize successfully reach the sink topic.
        source
                .filter((key, value) -> {
                    // Only these three names pass; execute switches on the same three names, read
                    // from the enriched payload.
                    boolean isValid = Arrays.asList(
                            EventName.CN_NOT_AUTO_PLANNED,
                            EventName.CN_DISPATCH_DELAYED_UNPLAN_ALERT,
                            EventName.TRIP_TRACKING_DISPATCH_FROM_LOCATION).contains(value.getEventName());
                    log.info("Filtering SpillOverStream with eventName, {} isValid, {} eventDTO {}",
                            value.getEventName(), isValid, value);
                    return isValid;
                })
                .mapValues(value -> spillOverEnricherService
                        .enrich(value,
                                spillOverEnricherService.getEnricher(value),
                                spillOverStream.getSourceTopic(),
                                spillOverStream.getSinkTopic()))
                .filter((key, value) -> value.isPresent())
                .mapValues(Optional::get)
                .filter((key, value) -> {
                    log.debug("Class name {}, Value received {}, isValid {}", getClass().getName(), value, value.getIsValid());
                    // Only records passing here reach the peek, so execute runs for valid enriched
                    // records alone and before serialization; a record whose JSON write later
                    // fails has still had its side effects applied.
                    return value.getIsValid();
                })
                .peek((key, value) -> execute(value))
                .mapValues(value -> {
                    try {
                        return Optional.ofNullable(objectMapper.writeValueAsString(value));
                    } catch (JsonProcessingException e) {
                        // A serialization failure is logged and becomes an empty Optional, which
                        // the next filter drops instead of failing the stream.
                        log.error("Exception occured {}", value, e);
                        return Optional.empty();
                    }
                })
                .filter((key, value) -> {
                    log.debug("Class name {}, Filtering value received {}, isPresent {}", getClass().getName(), value, value.isPresent());
                    return value.isPresent();
                })
                .mapValues(Optional::get)
                .to(spillOverTopicNameConfig.getSpilloverEnricherSinkTopic());

    }

    /**
     * Dispatches on the enriched payload's event name; names without a case fall through to
     * default and cause no side effect.
     */
    private void execute(SpillOverTimerDTO timerDTO) {
        switch (timerDTO.getPayload().getEventName()) {
            case CN_NOT_AUTO_PLANNED:
                handleExecutionOfPlanEvent(timerDTO);
                break;
            case CN_DISPATCH_DELAYED_UNPLAN_ALERT:
                handleExecutionDispatchDelayed(timerDTO);
                break;
            case TRIP_TRACKING_DISPATCH_FROM_LOCATION:
                handleExecutionOfTripTrackingDispatch(timerDTO);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the dispatch-delayed timer, replacing any earlier one with the same payload id and
     * metric name, then lists its consignment under its trip in the unplanned multimap; the lookup
     * beforehand only logs that an earlier record exists.
     */
    private void handleExecutionDispatchDelayed(SpillOverTimerDTO timerDTO) {
        Optional<SpillOverTimerDTO> scheduledTaskOpt = spillOverTimerDataService.getScheduledTask(timerDTO);
        if (scheduledTaskOpt.isPresent()) {
            SpillOverDTO payload = scheduledTaskOpt.get().getPayload();
            log.info("Received event {} for an existing record at locationId {} and consignmentId {}",
                    payload.getEventName(), payload.getLocationId(), payload.getConsignmentId());
        }
        // A storage failure is logged and the trip registration below is skipped.
        try {
            spillOverTimerDataService.put(timerDTO);
        } catch (SpillOverException e) {
            log.error("Error while storing the timerDTO {} in redis", timerDTO, e);
            return;
        }
        // Registering after storage means a trip entry exists only for a consignment whose timer
        // was stored.
        spillOverTimerDataService.put(timerDTO, spillOverTimerDataService.unPlannedSpilloverMapName());
    }

    /**
     * The not-planned check runs before the unplanned one; each clears its own multimap entry for
     * the trip, so a repeated dispatch event for the same trip finds nothing and publishes
     * nothing.
     */
    private void handleExecutionOfTripTrackingDispatch(SpillOverTimerDTO timerDTO) {
        checkSpilloverNotPlannedCns(timerDTO);
        checkSpilloverUnPlannedCns(timerDTO);
    }

    /**
     * Splits the trip's unplanned candidates into those not in the event's departed list and those
     * in it, publishes a weight-based status for the first group and FALSE for the second, then
     * drops the trip.
     */
    private void checkSpilloverUnPlannedCns(SpillOverTimerDTO timerDTO) {
        SpillOverDTO payload = timerDTO.getPayload();
        Long tripId = payload.getTripId();
        Long locationId = payload.getLocationId();
        RSetMultimap<Long, Long> tripConsignmentMap = spillOverTimerDataService.getUnPlannedSpilloverMap();
        if (!tripConsignmentMap.containsKey(tripId)) {
            log.debug("TripID {} is not found in map {}", tripId, spillOverTimerDataService.unPlannedSpilloverMapName());
            return;
        }
        // Departed ids are converted to Long so they compare equal to the multimap's Long values.
        Set<Long> departedCNs = timerDTO.getDepartedCNIds().stream().map(Long::valueOf).collect(Collectors.toSet());
        // The set returned by get is a view of the trip's entry in Redis, so the removeAll below
        // edits the stored set.
        RSet<Long> spillOverCandidateCnIds = tripConsignmentMap.get(tripId);
        // The copy is taken before removal and keeps the full candidate list; after both removeAll
        // calls it holds exactly the departed candidates. Example: candidates {1,2,3} and departed
        // {2,4} leave {1,3} remaining and {2} departed.
        Set<Long> candidateButDepartedCnIds = new TreeSet<>(spillOverCandidateCnIds);
        spillOverCandidateCnIds.removeAll(departedCNs);
        candidateButDepartedCnIds.removeAll(spillOverCandidateCnIds);
        spillOverCandidateCnIds.forEach(consignmentId -> {
            // Timers are found by consignment plus the dispatch event's own location, so a timer
            // stored for another location is not matched.
            Optional<SpillOverTimerDTO> scheduledTaskOpt = spillOverTimerDataService.getScheduledTask(consignmentId,
                    locationId, MetricName.SPILLOVER_REMOVED_FROM_AUTOPLAN.name());
            scheduledTaskOpt.ifPresent(task -> {
                log.info("Checking spillover for cnId {} weight {} against greenWt {} in trip {}", consignmentId, task.getPayload().getWeight(), payload.getGreenWt(), tripId);
                // The comparison is strictly greater: weight 1200 against greenWt 1000 gives TRUE,
                // while 1000 against 1000 gives FALSE.
                if (task.getPayload().getWeight() > payload.getGreenWt()) {
                    task.getPayload().setSpillOverStatus(FieldName.SpillOverStatus.TRUE);
                } else {
                    task.getPayload().setSpillOverStatus(FieldName.SpillOverStatus.FALSE);
                }
                // Sent on the dispatch event's metric topic, keyed by the candidate's own id.
                spillOverProducerService.sendAvro(timerDTO.getMetricName().name(), task.getPayload().getId(), task);
            });
        });
        // Departed candidates are always marked FALSE, looked up under the same
        // remove-from-autoplan metric.
        candidateButDepartedCnIds.forEach(consignmentId -> processCandidateButDepartedCN(timerDTO, locationId, consignmentId,
                MetricName.SPILLOVER_REMOVED_FROM_AUTOPLAN));
        // Drops the whole trip entry once all candidates are handled, so each registration is
        // settled by one dispatch event.
        tripConsignmentMap.removeAll(tripId);
    }

    /**
     * Makes the same split as the unplanned check, but on the not-planned multimap and metric;
     * here every remaining candidate with a stored timer is marked TRUE without any weight
     * comparison.
     */
    private void checkSpilloverNotPlannedCns(SpillOverTimerDTO timerDTO) {
        SpillOverDTO payload = timerDTO.getPayload();
        Long tripId = payload.getTripId();
        Long locationId = payload.getLocationId();
        RSetMultimap<Long, Long> tripConsignmentMap = spillOverTimerDataService.getNotPlannedSpilloverMap();
        if (!tripConsignmentMap.containsKey(tripId)) {
            log.debug("TripID is not found in map {}", spillOverTimerDataService.notPlannedSpillOverMapName());
            return;
        }
        Set<Long> departedCNs = timerDTO.getDepartedCNIds().stream().map(Long::valueOf).collect(Collectors.toSet());
        RSet<Long> spillOverCandidateCnIds = tripConsignmentMap.get(tripId);
        Set<Long> candidateButDepartedCnIds = new TreeSet<>(spillOverCandidateCnIds);
        spillOverCandidateCnIds.removeAll(departedCNs);
        candidateButDepartedCnIds.removeAll(spillOverCandidateCnIds);
        spillOverCandidateCnIds.forEach(consignmentId -> {
            Optional<SpillOverTimerDTO> scheduledTaskOpt = spillOverTimerDataService.getScheduledTask(consignmentId,
                    locationId, MetricName.SPILLOVER_NOT_PLANNED.name());
            scheduledTaskOpt.ifPresent(task -> {
                task.getPayload().setSpillOverStatus(FieldName.SpillOverStatus.TRUE);
                spillOverProducerService.sendAvro(timerDTO.getMetricName().name(), task.getPayload().getId(), task);
            });
        });
        candidateButDepartedCnIds.forEach(consignmentId -> processCandidateButDepartedCN(timerDTO, locationId, consignmentId,
                MetricName.SPILLOVER_NOT_PLANNED));
        tripConsignmentMap.removeAll(tripId);
    }

    /**
     * Marks one departed candidate's stored timer FALSE and publishes it under the dispatch
     * event's metric name; a consignment with no timer at that location is skipped.
     */
    private void processCandidateButDepartedCN(SpillOverTimerDTO timerDTO, Long locationId, Long consignmentId,
                                               MetricName metricName) {
        Optional<SpillOverTimerDTO> scheduledTaskOpt = spillOverTimerDataService.getScheduledTask(consignmentId,
                locationId, metricName.name());
        scheduledTaskOpt.ifPresent(task -> {
            task.getPayload().setSpillOverStatus(FieldName.SpillOverStatus.FALSE);
            spillOverProducerService.sendAvro(timerDTO.getMetricName().name(), task.getPayload().getId(), task);
        });
    }

    /**
     * Follows the same store-then-register sequence as the dispatch-delayed handler, but lists the
     * consignment in the not-planned multimap; an existing timer for the payload id and metric is
     * overwritten, as the log states.
     */
    private void handleExecutionOfPlanEvent(SpillOverTimerDTO timerDTO) {
        Optional<SpillOverTimerDTO> scheduledTaskOpt = spillOverTimerDataService.getScheduledTask(timerDTO);
        if (scheduledTaskOpt.isPresent()) {
            SpillOverDTO payload = scheduledTaskOpt.get().getPayload();
            log.info("Received event {} for an existing record at locationd_id={} and consignmentid={}" +
                            "and previous tripId={}. Received tripId={}. Overwriting it.", payload.getEventName(), payload.getLocationId(),
                    payload.getConsignmentId(), payload.getTripId(), timerDTO.getPayload().getTripId());
        }
        try {
            spillOverTimerDataService.put(timerDTO);
        } catch (SpillOverException e) {
            log.error("Error while storing the timerDTO={} in redis", timerDTO, e);
            return;
        }
        spillOverTimerDataService.put(timerDTO, spillOverTimerDataService.notPlannedSpillOverMapName());
    }


    /**
     * Package-private entry point; it only builds the topology and starts nothing.
     */
    void run() {
        buildEnricherTopology();
    }
}
