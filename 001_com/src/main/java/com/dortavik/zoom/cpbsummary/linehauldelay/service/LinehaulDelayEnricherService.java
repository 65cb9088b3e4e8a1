/*
 * Turns linehaul trip events into timer records that carry a metric name, a scheduled time and a
 * validity flag. getEnricher picks one BiFunction per event name. Each function first calls
 * getLinehaulDelayTimerDTO, which builds the payload with preparePayload (metadata copy, then
 * setTat, then setId) and resolves the metric and the metrics to cancel. The function then sets
 * the scheduled time and validity for its event. The service keeps no per-event state, so each
 * call builds a fresh record.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.service;

import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.FieldName;
import com.dortavik.zoom.cpbsummary.enums.MetricName;
import com.dortavik.zoom.cpbsummary.linehauldelay.dto.LinehaulDelayDTO;
import com.dortavik.zoom.cpbsummary.linehauldelay.dto.LinehaulDelayTimerDTO;
import com.dortavik.zoom.cpbsummary.linehauldelay.exceptions.LinehaulDelayException;
import com.dortavik.zoom.cpbsummary.utils.CpbSummaryUtils;
import com.dortavik.zoom.kairos.constants.TimeUtils;
import com.dortavik.zoom.kairos.enricher.Enricher;
import com.dortavik.zoom.kairos.enums.CallbackStatus;
import com.dortavik.zoom.kairos.enums.TimerTaskStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import javax.validation.constraints.NotNull;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Spring component used as the Enricher from EventDTO to LinehaulDelayTimerDTO; it has no instance
 * fields apart from the static logger.
 */
@Component
public class LinehaulDelayEnricherService implements Enricher<EventDTO, LinehaulDelayTimerDTO> {
  private static final Logger log = LoggerFactory.getLogger(LinehaulDelayEnricherService.class);

  /**
   * Shared log template written at the end of each of the three enricher functions.
   */
  private static final String AFTER_ENRICHMENT = "After enrichment returning LinehaulDelayTimerDTO {}";

  /**
   * This does not choose an enricher itself: it applies whatever function the caller passes, with
   * a new LinehaulDelayException as the throwable argument. The functions built by getEnricher
   * never read that argument.
   */
  @Override
  public LinehaulDelayTimerDTO enrich(
      EventDTO input,
      BiFunction<EventDTO, Throwable, LinehaulDelayTimerDTO> enrichFunction,
      String inTopic,
      String outTopic) {
    return enrichFunction.apply(
        input,
        new LinehaulDelayException("Exception occurred while enriching %s", input.toString()));
  }

  /**
   * Package-private dispatcher from event name to enricher function; REACHED and DELETED share one
   * function. Any other event logs an error and gets null, so callers must check for null before
   * applying the result.
   */
  BiFunction<EventDTO, Throwable, LinehaulDelayTimerDTO> getEnricher(EventDTO eventDTO) {
    switch (eventDTO.getEventName()) {
      case LINEHAUL_TRIP_ASSIGNMENT:
        log.debug("LINEHAUL_TRIP_ASSIGNMENT {}, Enriching input {}", getClass().getName(), eventDTO);
        return enricherLhTripAssignment();
      case LINEHAUL_TRIP_DISPATCH:
        log.debug("LINEHAUL_TRIP_DISPATCH {}, Enriching input {}", getClass().getName(), eventDTO);
        return enricherLhTripDispatch();
      case LINEHAUL_TRIP_REACHED:
        log.debug("LINEHAUL_TRIP_REACHED {}, Enriching input {}", getClass().getName(), eventDTO);
        return enricherLhTripReachedOrDeleted();
      case LINEHAUL_TRIP_DELETED:
        log.debug("LINEHAUL_TRIP_DELETED {}, Enriching input {}", getClass().getName(), eventDTO);
        return enricherLhTripReachedOrDeleted();
      default:
        log.error("Enricher not defined. Unknown event {}", eventDTO.getEventName());
    }
    return null;
  }

  /**
   * Maps each event to the metric its timer tracks: assignment starts the dispatch-delay timer and
   * dispatch starts the linehaul-delay timer. Null for any other event, which setValidity later
   * turns into an invalid timer.
   */
  private MetricName getMetricName(EventDTO eventDTO) {
    switch (eventDTO.getEventName()) {
      case LINEHAUL_TRIP_ASSIGNMENT:
        return MetricName.LH_DISPATCH_DELAY;
      case LINEHAUL_TRIP_DISPATCH:
        return MetricName.LH_DELAY;
      case LINEHAUL_TRIP_REACHED:
        return MetricName.LH_REACHED;
      case LINEHAUL_TRIP_DELETED:
        return MetricName.LH_NON_OPERATIONAL;
      default:
        log.debug("Invalid Event Name {}", eventDTO.getEventName());
    }
    return null;
  }

  /**
   * Fills the payload from the event: the consignment id comes from the entity id, and every other
   * field is read from metadata by its FieldName key and set only when present, so missing keys
   * leave that field unset.
   */
  private LinehaulDelayDTO preparePayload(EventDTO eventDTO){
    LinehaulDelayDTO linehaulDelayDTO = LinehaulDelayDTO.builder()
        .consignmentId(eventDTO.getEntityId())
        .eventName(eventDTO.getEventName())
        .build();
    Optional<Long> tripId = CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.TRIP_ID.name());
    Optional<Long> locationId = CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.Common.LOCATION_ID.name());
    Optional<Long> toLocationId = CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.TO_LOCATION_ID.name());
    Optional<Long> fromLocationId = CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.FROM_LOCATION_ID.name());
    Optional<Long> routeid = CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.ROUTE_ID.name());
    Optional<Long> scheduledOutTime = CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.ORIGINAL_SCHEDULED_OUT_TIME.name());
    Optional<Long> scheduledInTime = CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.ORIGINAL_SCHEDULED_IN_TIME.name());
    Optional<Long> scheduledDispatchTime = CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.SCHEDULED_DISPATCH_TIME.name());
    Optional<Long> arrivalTime = CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.ARRIVAL_TIME.name());
    Optional<Long> departureTime = CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.DEPARTURE_TIME.name());
    // The PROMISED_DELIVERY_DATE_TIME metadata value is stored as the payload's promised delivery
    // date time.
    Optional<Long> promisedDeliveryCutoffTime = CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.Common.PROMISED_DELIVERY_DATE_TIME.name());
    Optional<String> locationName = CpbSummaryUtils.getString(eventDTO.getMetadata(), FieldName.Common.LOCATION_NAME.name());
    Optional<String> clusterName = CpbSummaryUtils.getString(eventDTO.getMetadata(), FieldName.Common.CLUSTER_NAME.name());
    Optional<String> cnote = CpbSummaryUtils.getString(eventDTO.getMetadata(), FieldName.Common.CNOTE.name());
    Optional<Long> responsibleUserId =
        CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.Common.RESPONSIBLE_USER_ID.name());
    Optional<String> responsibleUserName =
        CpbSummaryUtils.getString(eventDTO.getMetadata(), FieldName.Common.RESPONSIBLE_USER_NAME.name());
    tripId.ifPresent(linehaulDelayDTO::setTripId);
    locationId.ifPresent(linehaulDelayDTO::setLocationId);
    toLocationId.ifPresent(linehaulDelayDTO::setToLocationId);
    fromLocationId.ifPresent(linehaulDelayDTO::setFromLocationId);
    routeid.ifPresent(linehaulDelayDTO::setRouteId);
    scheduledOutTime.ifPresent(linehaulDelayDTO::setScheduledOutTime);
    scheduledInTime.ifPresent(linehaulDelayDTO::setScheduledInTime);
    scheduledDispatchTime.ifPresent(linehaulDelayDTO::setScheduledDispatchTime);
    arrivalTime.ifPresent(linehaulDelayDTO::setArrivalTime);
    departureTime.ifPresent(linehaulDelayDTO::setDepartureTime);
    promisedDeliveryCutoffTime.ifPresent(linehaulDelayDTO::setPromisedDeliveryDateTime);
    locationName.ifPresent(linehaulDelayDTO::setLocationName);
    clusterName.ifPresent(linehaulDelayDTO::setClusterName);
    cnote.ifPresent(linehaulDelayDTO::setCnote);
    responsibleUserId.ifPresent(linehaulDelayDTO::setResponsibleUserId);
    responsibleUserName.ifPresent(linehaulDelayDTO::setResponsibleUserName);
    // setTat and setId must run after the copies above, because they read scheduled in/out times
    // and the location ids set there.
    this.setTat(linehaulDelayDTO);
    this.setId(linehaulDelayDTO);
    return linehaulDelayDTO;
  }

  /**
   * Planned turnaround is scheduled-in minus scheduled-out, for example in 9000 and out 5000 gives
   * 4000. It is left unset when either time is missing, and it comes out negative if in is earlier
   * than out.
   */
  private void setTat(LinehaulDelayDTO linehaulDelayDTO) {
    if(linehaulDelayDTO.getScheduledInTime() != null && linehaulDelayDTO.getScheduledOutTime() != null) {
      linehaulDelayDTO.setTat(linehaulDelayDTO.getScheduledInTime() - linehaulDelayDTO.getScheduledOutTime());
    }
  }

  /**
   * Lists the earlier timers this event should cancel: dispatch and delete cancel
   * LH_DISPATCH_DELAY, and reached cancels LH_DELAY. Assignment and unknown events return an empty
   * list without logging.
   */
  private List<MetricName> getCancellables(EventDTO eventDTO) {
    List<MetricName> cancellableMetrics = new ArrayList<>();
    switch (eventDTO.getEventName()) {
      case LINEHAUL_TRIP_DISPATCH:
        cancellableMetrics.add(MetricName.LH_DISPATCH_DELAY);
        break;
      case LINEHAUL_TRIP_REACHED:
        cancellableMetrics.add(MetricName.LH_DELAY);
        break;
      case LINEHAUL_TRIP_DELETED:
        cancellableMetrics.add(MetricName.LH_DISPATCH_DELAY);
        break;
      default:
        return cancellableMetrics;
    }
    log.debug("Getting cancellable metrics for event name {}, cnId {}, {}", eventDTO.getEventName(), eventDTO.getEntityId(), cancellableMetrics);
    return cancellableMetrics;
  }

  // If the payload doesnt have information on scheduled dispatch time, which would be used in timer
  // payload should be marked invalid
  private boolean isPayloadValid(Long scheduledTime) {
    // Null and 0 both count as a missing time; any other value, negative included, passes.
    return (scheduledTime != null
        && !scheduledTime.equals(0L));
  }

  /**
   * Validity based only on whether a metric name was resolved. The dispatch and assignment
   * enrichers overwrite this right after with a stricter check.
   */
  private void setValidity(@NotNull LinehaulDelayTimerDTO linehaulDelayTimerDTO) {
    linehaulDelayTimerDTO.setIsValid(linehaulDelayTimerDTO.getMetricName() != null);
  }

  /**
   * The id is the consignment id text followed directly by a location id text, for example 123 and
   * 45 give "12345". REACHED uses the from-location id and the other three events use the location
   * id. If that id was not in the metadata, calling toString on it throws a NullPointerException.
   */
  private void setId(@NotNull LinehaulDelayDTO linehaulDelayDTO) {
    switch (linehaulDelayDTO.getEventName()) {
      case LINEHAUL_TRIP_ASSIGNMENT:
        linehaulDelayDTO.setId(linehaulDelayDTO.getConsignmentId().toString().concat(linehaulDelayDTO.getLocationId().toString()));
        break;
      case LINEHAUL_TRIP_DISPATCH:
        linehaulDelayDTO.setId(linehaulDelayDTO.getConsignmentId().toString().concat(linehaulDelayDTO.getLocationId().toString()));
        break;
      case LINEHAUL_TRIP_REACHED:
        linehaulDelayDTO.setId(linehaulDelayDTO.getConsignmentId().toString().concat(linehaulDelayDTO.getFromLocationId().toString()));
        break;
      case LINEHAUL_TRIP_DELETED:
        linehaulDelayDTO.setId(linehaulDelayDTO.getConsignmentId().toString().concat(linehaulDelayDTO.getLocationId().toString()));
        break;
      default:
        log.debug("Invalid Event Name {}", linehaulDelayDTO.getEventName());
    }
  }

  /**
   * Reached and deleted events get no scheduled time. They are valid as long as their metric
   * (LH_REACHED or LH_NON_OPERATIONAL) resolved.
   */
  private BiFunction<EventDTO, Throwable, LinehaulDelayTimerDTO> enricherLhTripReachedOrDeleted(){
    return ((eventDTO, throwable) -> {
      LinehaulDelayTimerDTO linehaulDelayTimerDTO = this.getLinehaulDelayTimerDTO(eventDTO);
      this.setValidity(linehaulDelayTimerDTO);
      log.debug(AFTER_ENRICHMENT, linehaulDelayTimerDTO);
      return linehaulDelayTimerDTO;
    });
  }

  /**
   * The scheduled time is departure plus planned TAT. Example: departure 2000, in 9000, out 5000
   * gives 6000. If any of the three is absent, the scheduled time is null and the timer is invalid.
   */
  private BiFunction<EventDTO, Throwable, LinehaulDelayTimerDTO> enricherLhTripDispatch(){
    return ((eventDTO, throwable) -> {
      LinehaulDelayTimerDTO linehaulDelayTimerDTO = this.getLinehaulDelayTimerDTO(eventDTO);

      Long scheduledTime = null;
      if (linehaulDelayTimerDTO.getPayload().getDepartureTime() != null
          && linehaulDelayTimerDTO.getPayload().getScheduledInTime() != null
          && linehaulDelayTimerDTO.getPayload().getScheduledOutTime() != null) {
        scheduledTime = linehaulDelayTimerDTO.getPayload().getDepartureTime() +
            (linehaulDelayTimerDTO.getPayload().getScheduledInTime() - linehaulDelayTimerDTO.getPayload().getScheduledOutTime());
      }

      // Written even when null, so a dispatch timer missing any of the three times has no
      // scheduled time.
      linehaulDelayTimerDTO.setScheduledTime(scheduledTime);
      this.setValidity(linehaulDelayTimerDTO);
      // Valid only when a metric name was resolved and a scheduled time is present.
      linehaulDelayTimerDTO.setIsValid(this.isPayloadValid(scheduledTime) && linehaulDelayTimerDTO.getMetricName() != null);
      log.debug(AFTER_ENRICHMENT, linehaulDelayTimerDTO);
      return linehaulDelayTimerDTO;
    });
  }

  /**
   * The assignment timer fires at the original scheduled out time plus
   * TimeUtils.LINEHAUL_DISPATCH_DELAY_BUFFER. Validity is judged on the raw out time, not the
   * buffered one.
   */
  private BiFunction<EventDTO, Throwable, LinehaulDelayTimerDTO> enricherLhTripAssignment(){
    return ((eventDTO, throwable) -> {
      // This reads the same metadata key that preparePayload copies into scheduledOutTime, but
      // directly, as an Optional.
      Optional<Long> scheduledTime = CpbSummaryUtils
          .getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.ORIGINAL_SCHEDULED_OUT_TIME.name());
      LinehaulDelayTimerDTO linehaulDelayTimerDTO = this.getLinehaulDelayTimerDTO(eventDTO);
      scheduledTime.ifPresent(s ->{
        linehaulDelayTimerDTO.setScheduledTime(s + TimeUtils.LINEHAUL_DISPATCH_DELAY_BUFFER);
        linehaulDelayTimerDTO.setIsValid(this.isPayloadValid(s));
      });
      // The assignments inside ifPresent and setValidity are both overwritten by the next
      // statement. That statement needs both a metric name and a non-null, non-zero out time.
      this.setValidity(linehaulDelayTimerDTO);
      linehaulDelayTimerDTO.setIsValid(linehaulDelayTimerDTO.getMetricName() != null
          && this.isPayloadValid(scheduledTime.orElse(null)));
      log.debug(AFTER_ENRICHMENT, linehaulDelayTimerDTO);
      return linehaulDelayTimerDTO;
    });
  }

  /**
   * Common skeleton for every timer: DORMANT callback, INIT task status, time unit in seconds, and
   * the payload plus cancellable metrics for the event. Scheduled time and validity are left to
   * the caller. Ingestion, creation and last-update times each read the IST clock separately, so
   * they can differ slightly.
   */
  private LinehaulDelayTimerDTO getLinehaulDelayTimerDTO(EventDTO eventDTO) {
    return LinehaulDelayTimerDTO.builder()
        .callbackStatus(CallbackStatus.DORMANT)
        .ingestionTime(DateTime.now(TimeUtils.IST).getMillis())
        .payload(this.preparePayload(eventDTO))
        .metricName(this.getMetricName(eventDTO))
        .timeUnit(TimeUnit.SECONDS)
        .taskStatus(TimerTaskStatus.INIT)
        .cancellableMetrics(this.getCancellables(eventDTO))
        .createdAt(DateTime.now(TimeUtils.IST).getMillis())
        .lastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis())
        .build();
  }

}
