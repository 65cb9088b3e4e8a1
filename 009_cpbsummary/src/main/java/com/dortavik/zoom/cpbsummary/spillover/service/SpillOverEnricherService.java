/*
 * Turns incoming events into optional spillover timer records. getEnricher picks one of three
 * lambdas by event name. Each lambda reads typed values from the event metadata through
 * CpbSummaryUtils and copies the present ones into a SpillOverDTO payload. It wraps that payload
 * in a SpillOverTimerDTO stamped with current IST times and a fixed metric name, then sets an
 * empty cancellable-metrics list and a validity flag. enrich only applies the function it is
 * given, and none of the lambdas shown reads the Throwable argument.
 */
package com.dortavik.zoom.cpbsummary.spillover.service;

import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.FieldName;
import com.dortavik.zoom.cpbsummary.enums.MetricName;
import com.dortavik.zoom.cpbsummary.spillover.dto.SpillOverDTO;
import com.dortavik.zoom.cpbsummary.spillover.dto.SpillOverTimerDTO;
import com.dortavik.zoom.cpbsummary.spillover.exceptions.SpillOverException;
import com.dortavik.zoom.cpbsummary.utils.CpbSummaryUtils;
import com.dortavik.zoom.kairos.constants.TimeUtils;
import com.dortavik.zoom.kairos.enricher.Enricher;

import java.util.Collections;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import javax.validation.constraints.NotNull;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SpillOverEnricherService implements Enricher<EventDTO, Optional<SpillOverTimerDTO>> {
  private static final Logger log = LoggerFactory.getLogger(SpillOverEnricherService.class);

  private static final String AFTER_ENRICHMENT =
      "After enrichment returning SpilloverTimerDTO {}";

  @Override
  public Optional<SpillOverTimerDTO> enrich(EventDTO input,
      BiFunction<EventDTO, Throwable, Optional<SpillOverTimerDTO>> enrichFunction, String inTopic,
      String outTopic) {
    // The exception is built eagerly on every call, and its message uses input.toString(), so a
    // null input throws NullPointerException before the function runs. The formatted message makes
    // the varargs constructor the one chosen.
    return enrichFunction.apply(input,
        new SpillOverException("Exception occurred while enriching %s", input.toString()));
  }

  /**
   * Returns null for any event name without a case. Passing that null to enrich would fail at
   * apply, so callers need to check for it. A null event name makes the switch itself throw
   * NullPointerException.
   */
  BiFunction<EventDTO, Throwable, Optional<SpillOverTimerDTO>> getEnricher(EventDTO eventDTO) {
    BiFunction<EventDTO, Throwable, Optional<SpillOverTimerDTO>> function;
    // trigger to route to different enrichers for each event.
    switch (eventDTO.getEventName()) {
      case CN_NOT_AUTO_PLANNED:
        log.debug("CN_NOT_AUTO_PLANNED {}, Enriching input {}", getClass().getName(), eventDTO);
        function = notAutoPlannedEnricher();
        break;
      case CN_DISPATCH_DELAYED_UNPLAN_ALERT:
        log.debug("CN_DISPATCH_DELAYED_UNPLAN_ALERT {}, Enriching input {}", getClass().getName(), eventDTO);
        function = dispatchDelayedEnricher();
        break;
      case TRIP_TRACKING_DISPATCH_FROM_LOCATION:
        log.debug("TRIP_TRACKING_DISPATCH_FROM_LOCATION {}, Enriching input {}", getClass().getName(), eventDTO);
        function = tripDispatchEnricher();
        break;
      default:
        // The null is returned after the error log rather than thrown, so an unmatched event does
        // not stop the caller here.
        function = null;
        log.error("Enricher not defined. Unknown event {}", eventDTO.getEventName());
    }
    return function;
  }

  /**
   * Builds a SPILLOVER timer with trip load and weight figures. Unlike the other two paths, the
   * payload gets no consignment id, no composite id, no validity flag and no status. Any missing
   * metadata key leaves the matching payload field at its builder default.
   */
  private BiFunction<EventDTO, Throwable, Optional<SpillOverTimerDTO>> tripDispatchEnricher() {
    return (eventDTO, throwable) -> {
      Optional<Long> locationId = CpbSummaryUtils
          .getLong(eventDTO.getMetadata(), FieldName.Common.LOCATION_ID.name());
      Optional<Long> tripId = CpbSummaryUtils
          .getLong(eventDTO.getMetadata(), FieldName.TripTracking.TRIP_ID.name());

      Optional<Double> alreadyLoadedWeight = CpbSummaryUtils
          .getDouble(eventDTO.getMetadata(), FieldName.TripTracking.ALREADY_LOADED_WEIGHT.name());
      Optional<Double> totalCapacity = CpbSummaryUtils
          .getDouble(eventDTO.getMetadata(), FieldName.TripTracking.TOTAL_CAPACITY.name());
      Optional<Double> greenWt = CpbSummaryUtils
          .getDouble(eventDTO.getMetadata(), FieldName.TripTracking.GREEN_WT.name());
      Optional<Double> orangeWt = CpbSummaryUtils
          .getDouble(eventDTO.getMetadata(), FieldName.TripTracking.ORANGE_WT.name());
      Optional<Double> redWt = CpbSummaryUtils
          .getDouble(eventDTO.getMetadata(), FieldName.TripTracking.RED_WT.name());
      Optional<Double> unCatWt = CpbSummaryUtils
          .getDouble(eventDTO.getMetadata(), FieldName.TripTracking.UNCAT_WT.name());

      // Only the event name is set up front. Each ifPresent below copies a value only when the
      // metadata lookup found it.
      SpillOverDTO spillOverDTO = SpillOverDTO.builder().eventName(eventDTO.getEventName())
          .build();
      // trigger to enrich payload with different summaries for each event.
      locationId.ifPresent(spillOverDTO::setLocationId);
      tripId.ifPresent(spillOverDTO::setTripId);
      alreadyLoadedWeight.ifPresent(spillOverDTO::setAlreadyLoadedWeight);
      totalCapacity.ifPresent(spillOverDTO::setTotalCapacity);
      greenWt.ifPresent(spillOverDTO::setGreenWt);
      orangeWt.ifPresent(spillOverDTO::setOrangeWt);
      redWt.ifPresent(spillOverDTO::setRedWt);
      unCatWt.ifPresent(spillOverDTO::setUnCatWt);

      // ingestionTime, createdAt and lastUpdatedAt come from three separate now() calls, so they
      // can differ by a few milliseconds. departedCNIds is set only on this path.
      SpillOverTimerDTO spillOverTimerDTO = SpillOverTimerDTO.builder()
          .ingestionTime(DateTime.now(TimeUtils.IST).getMillis())
          .payload(spillOverDTO)
          .metricName(MetricName.SPILLOVER)
          .departedCNIds(eventDTO.getConditions()) // for trigger event cns.
          .timeUnit(TimeUnit.SECONDS).createdAt(DateTime.now(TimeUtils.IST).getMillis())
          .lastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis()).build();

      // setValidity runs after the builder has set the metric name. Because every builder here
      // sets a MetricName constant, each timer from these lambdas ends up valid.
      setCancellableMetrics(spillOverTimerDTO);
      setValidity(spillOverTimerDTO);

      log.debug(AFTER_ENRICHMENT, spillOverTimerDTO);
      return Optional.of(spillOverTimerDTO);
    };
  }

  /**
   * A timer is valid exactly when it carries a metric name. The flag is stored on the DTO and
   * nothing is returned.
   */
  private void setValidity(@NotNull SpillOverTimerDTO spillOverTimerDTO) {
    spillOverTimerDTO.setIsValid(spillOverTimerDTO.getMetricName() != null);
  }

  /**
   * Builds a SPILLOVER_REMOVED_FROM_AUTOPLAN timer around the payload from
   * preparePayloadForDispatchDelayed. It never returns empty, but an exception thrown from that
   * payload builder escapes the lambda.
   */
  private BiFunction<EventDTO, Throwable, Optional<SpillOverTimerDTO>> dispatchDelayedEnricher() {
    return (eventDTO, throwable) -> {

      SpillOverTimerDTO spillOverTimerDTO = SpillOverTimerDTO.builder()
          .ingestionTime(DateTime.now(TimeUtils.IST).getMillis())
          .payload(preparePayloadForDispatchDelayed(eventDTO))
          .metricName(MetricName.SPILLOVER_REMOVED_FROM_AUTOPLAN)
          .timeUnit(TimeUnit.SECONDS).createdAt(DateTime.now(TimeUtils.IST).getMillis())
          .lastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis()).build();


      setCancellableMetrics(spillOverTimerDTO);
      setValidity(spillOverTimerDTO);

      log.debug(AFTER_ENRICHMENT, spillOverTimerDTO);
      return Optional.of(spillOverTimerDTO);
    };
  }

  /**
   * The consignment id comes from the event's entity id. The trip id uses the LinehaulDelay key,
   * and the auto-planned flag comes from WAS_AUTO_PLANNED. Validity depends on whether a reason is
   * present, and the id is set last.
   */
  private SpillOverDTO preparePayloadForDispatchDelayed(EventDTO eventDTO) {
    SpillOverDTO spillOverDTO =
        SpillOverDTO.builder()
            .consignmentId(eventDTO.getEntityId())
            .eventName(eventDTO.getEventName())
            .build();

    Optional<Long> tripId = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.TRIP_ID.name());

    Optional<Long> locationId = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.Common.LOCATION_ID.name());

    Optional<Long> promisedDeliveryCutoffTime = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.Common.PROMISED_DELIVERY_DATE_TIME.name());

    Optional<String> locationName = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Common.LOCATION_NAME.name());

    Optional<String> clusterName = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Common.CLUSTER_NAME.name());

    Optional<String> cnote = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Common.CNOTE.name());

    Optional<String> cpbCategory = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Plan.CPB_CATEGORY.name());

    Optional<Integer> isAutoplanned = CpbSummaryUtils
        .getInteger(eventDTO.getMetadata(), FieldName.DispatchDelayed.WAS_AUTO_PLANNED.name());

    Optional<String> reason = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.DispatchDelayed.REASON.name());

    Optional<String> situation = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.DispatchDelayed.SITUATION.name());

    Optional<String> remarks = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.DispatchDelayed.REMARKS.name());

    Optional<Double> weight = CpbSummaryUtils
        .getDouble(eventDTO.getMetadata(), FieldName.DispatchDelayed.WEIGHT.name());


    tripId.ifPresent(spillOverDTO::setTripId);
    locationId.ifPresent(spillOverDTO::setLocationId);
    promisedDeliveryCutoffTime.ifPresent(spillOverDTO::setPromisedDeliveryDateTime);
    locationName.ifPresent(spillOverDTO::setLocationName);
    clusterName.ifPresent(spillOverDTO::setClusterName);
    cnote.ifPresent(spillOverDTO::setCnote);
    cpbCategory.ifPresent(spillOverDTO::setCPBCategory);
    isAutoplanned.ifPresent(spillOverDTO::setIsAutoplanned);
    reason.ifPresent(spillOverDTO::setReason);
    remarks.ifPresent(spillOverDTO::setRemarks);
    situation.ifPresent(spillOverDTO::setSituation);
    weight.ifPresent(spillOverDTO::setWeight);
    // Every payload built here starts as CANDIDATE, whatever the metadata holds.
    spillOverDTO.setSpillOverStatus(FieldName.SpillOverStatus.CANDIDATE);

    // For example, metadata with no REASON key leaves reason null, so isValid becomes false. The
    // payload is still returned and used.
    isPayloadValid(spillOverDTO);
    // setId must run after locationId is copied, because it reads the location id that the
    // ifPresent above may have set.
    setId(spillOverDTO);
    return spillOverDTO;
  }

  private void isPayloadValid(@NotNull SpillOverDTO spillOverDTO) {
    spillOverDTO.setIsValid(spillOverDTO.getReason() != null);
  }

  /**
   * Requires a non-null consignment id and location id, or toString throws a NullPointerException.
   * The two values are joined with "_". For example, consignment 123 at location 45 gives
   * "123_45".
   */
  private void setId(SpillOverDTO spillOverDTO) {
    spillOverDTO.setId(spillOverDTO.getConsignmentId().toString().concat("_").concat(spillOverDTO.getLocationId().toString()));
  }

  /**
   * Builds the payload for the not-auto-planned path. locationId and fromLocationId are both read
   * from FROM_LOCATION_ID, so they always hold the same value. IS_AUTOPLANNED is read from the
   * Plan key here rather than the DispatchDelayed one.
   */
  private SpillOverDTO preparePayloadForPlanEvent(EventDTO eventDTO) {
    SpillOverDTO spillOverDTO =
        SpillOverDTO.builder()
            .consignmentId(eventDTO.getEntityId())
            .eventName(eventDTO.getEventName())
            .build();

    Optional<Long> tripId = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.TRIP_ID.name());

    Optional<Long> locationId = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.FROM_LOCATION_ID.name());

    Optional<Long> toLocationId = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.TO_LOCATION_ID.name());

    Optional<Long> fromLocationId = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.FROM_LOCATION_ID.name());

    Optional<Long> promisedDeliveryCutoffTime = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.Common.PROMISED_DELIVERY_DATE_TIME.name());

    Optional<String> locationName = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Common.LOCATION_NAME.name());

    Optional<String> clusterName = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Common.CLUSTER_NAME.name());

    Optional<String> cnote = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Common.CNOTE.name());

    Optional<String> cpbCategory = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Plan.CPB_CATEGORY.name());

    Optional<Integer> isAutoplanned = CpbSummaryUtils
        .getInteger(eventDTO.getMetadata(), FieldName.Plan.IS_AUTOPLANNED.name());

    tripId.ifPresent(spillOverDTO::setTripId);
    locationId.ifPresent(spillOverDTO::setLocationId);
    toLocationId.ifPresent(spillOverDTO::setToLocationId);
    fromLocationId.ifPresent(spillOverDTO::setFromLocationId);
    promisedDeliveryCutoffTime.ifPresent(spillOverDTO::setPromisedDeliveryDateTime);
    locationName.ifPresent(spillOverDTO::setLocationName);
    clusterName.ifPresent(spillOverDTO::setClusterName);
    cnote.ifPresent(spillOverDTO::setCnote);
    cpbCategory.ifPresent(spillOverDTO::setCPBCategory);
    isAutoplanned.ifPresent(spillOverDTO::setIsAutoplanned);
    // Unlike the dispatch-delayed payload, validity here does not depend on any metadata value.
    spillOverDTO.setIsValid(true);
    spillOverDTO.setSpillOverStatus(FieldName.SpillOverStatus.CANDIDATE);

    // The composite id uses the from-location value stored in locationId. For example, consignment
    // 7 leaving location 12 gives "7_12".
    setId(spillOverDTO);
    return spillOverDTO;
  }

  // Spillover timers cancel no other metrics
  private void setCancellableMetrics(SpillOverTimerDTO spillOverTimerDTO) {
    // The list is immutable and shared, so adding to it later throws
    // UnsupportedOperationException.
    spillOverTimerDTO.setCancellableMetrics(Collections.emptyList());
  }

  /**
   * Skips events whose scheduled out time has already passed. Otherwise it builds a
   * SPILLOVER_NOT_PLANNED timer around the plan-event payload.
   */
  private BiFunction<EventDTO, Throwable, Optional<SpillOverTimerDTO>> notAutoPlannedEnricher() {
    return (eventDTO, throwable) -> {

      Optional<Long> scheduledOutTime =
          CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.TripTracking.SCHEDULED_OUT_TIME.name());

      // The metadata value is taken as epoch milliseconds, and the IST zone affects only display,
      // not the comparison. For example, a value one second before now returns empty. A missing
      // value, or one in the future, goes on to build the timer.
      if (scheduledOutTime.isPresent() &&
          new DateTime(scheduledOutTime.get(), TimeUtils.IST).isBefore(DateTime.now(TimeUtils.IST))) {
        log.info("Scheduled_out_time= {} is before the present time={} for eventName={} for cnId={} ", scheduledOutTime.get(),
            DateTime.now(TimeUtils.IST), eventDTO.getEventName(), eventDTO.getEntityId());
        return Optional.empty();
      }

      SpillOverTimerDTO spillOverTimerDTO = SpillOverTimerDTO.builder()
          .ingestionTime(DateTime.now(TimeUtils.IST).getMillis())
          .payload(preparePayloadForPlanEvent(eventDTO))
          .metricName(MetricName.SPILLOVER_NOT_PLANNED)
          .timeUnit(TimeUnit.SECONDS).createdAt(DateTime.now(TimeUtils.IST).getMillis())
          .lastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis()).build();

      setCancellableMetrics(spillOverTimerDTO);
      setValidity(spillOverTimerDTO);

      log.debug(AFTER_ENRICHMENT, spillOverTimerDTO);
      return Optional.of(spillOverTimerDTO);
    };
  }
}
