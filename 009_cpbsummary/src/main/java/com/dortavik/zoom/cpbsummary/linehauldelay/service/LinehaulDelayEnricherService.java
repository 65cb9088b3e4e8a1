/*
 * Turns an incoming linehaul trip event into a timer record that names the delay metric to start,
 * the time it should fire, the metrics it cancels and whether it is valid. getEnricher picks a
 * function by event name. Each function builds the base timer record through
 * getLinehaulDelayTimerDTO, which calls preparePayload to copy metadata fields into a payload,
 * compute its turnaround and derive its id. The event-specific part then sets the scheduled time
 * and validity, and setValidity runs last in every function. enrich simply applies a supplied
 * function to the input together with a new enrichment exception.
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

@Component
public class LinehaulDelayEnricherService implements Enricher<EventDTO, LinehaulDelayTimerDTO> {

  private static final Logger log = LoggerFactory.getLogger(LinehaulDelayEnricherService.class);
  private static final String AFTER_ENRICHMENT = "After enrichment returning LinehaulDelayTimerDTO {}";

  /**
   * The supplied function always receives a freshly built LinehaulDelayException as its Throwable
   * argument; none of the functions returned by getEnricher read that argument.
   */
  @Override
  public LinehaulDelayTimerDTO enrich(EventDTO input,
      BiFunction<EventDTO, Throwable, LinehaulDelayTimerDTO> enrichFunction, String inTopic,
      String outTopic) {

    return enrichFunction.apply(input, new LinehaulDelayException("Exception occurred while enriching %s",
        input.toString()));
  }

  /**
   * Assignment, dispatch, reached and deleted events each get a function, with reached and deleted
   * sharing one; any other event name yields null, so the caller must check before applying it.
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
        return null;
    }
  }

  /**
   * Maps the event to the metric its timer tracks; an unknown event gives null, which later makes
   * setValidity mark the timer invalid.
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
        return null;
    }
  }

  /**
   * Each metadata value is read as an Optional, so a missing key leaves the matching payload field
   * unset rather than zero.
   */
  private LinehaulDelayDTO preparePayload(EventDTO eventDTO) {
    LinehaulDelayDTO linehaulDelayDTO =
        LinehaulDelayDTO.builder().consignmentId(eventDTO.getEntityId())
            .eventName(eventDTO.getEventName()).build();
    Optional<Long> tripId = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.TRIP_ID.name());
    Optional<Long> locationId = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.Common.LOCATION_ID.name());
    Optional<Long> toLocationId = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.TO_LOCATION_ID.name());
    Optional<Long> fromLocationId = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.FROM_LOCATION_ID.name());
    Optional<Long> routeid = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.ROUTE_ID.name());
    Optional<Long> scheduledOutTime = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.ORIGINAL_SCHEDULED_OUT_TIME.name());
    Optional<Long> scheduledInTime = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.ORIGINAL_SCHEDULED_IN_TIME.name());
    Optional<Long> scheduledDispatchTime = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.SCHEDULED_DISPATCH_TIME.name());
    Optional<Long> arrivalTime = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.ARRIVAL_TIME.name());
    Optional<Long> departureTime = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.DEPARTURE_TIME.name());
    Optional<Long> promisedDeliveryCutoffTime = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.Common.PROMISED_DELIVERY_DATE_TIME.name());
    Optional<String> locationName = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Common.LOCATION_NAME.name());
    Optional<String> clusterName = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Common.CLUSTER_NAME.name());
    Optional<String> cnote = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Common.CNOTE.name());
    Optional<Long> responsibleUserId = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.Common.RESPONSIBLE_USER_ID.name());
    Optional<String> responsibleUserName = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Common.RESPONSIBLE_USER_NAME.name());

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
    // setTat and setId run only after every optional field is copied, because both read fields set
    // above; setId needs the location or from-location id already in place.
    setTat(linehaulDelayDTO);
    setId(linehaulDelayDTO);

    return linehaulDelayDTO;
  }

  /**
   * Turnaround is scheduled-in minus scheduled-out, computed only when both are present; for
   * example in 5000 and out 2000 give a tat of 3000, and a missing value leaves tat unset.
   */
  private void setTat(LinehaulDelayDTO linehaulDelayDTO) {
    if (linehaulDelayDTO.getScheduledInTime() != null && linehaulDelayDTO.getScheduledOutTime() != null) {
      linehaulDelayDTO
          .setTat(linehaulDelayDTO.getScheduledInTime() - linehaulDelayDTO.getScheduledOutTime());
    }
  }

  /**
   * Dispatch cancels the dispatch-delay metric started at assignment, reached cancels the delay
   * metric started at dispatch, and deleted cancels the dispatch-delay metric; assignment and
   * unknown events return an empty list without logging.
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
    log.debug("Getting cancellable metrics for event name {}, cnId {}, {}", eventDTO.getEventName(),
        eventDTO.getEntityId(), cancellableMetrics);

    return cancellableMetrics;
  }

  /**
   * A scheduled time counts as usable only when it is present and non-zero.
   */
  private boolean isPayloadValid(Long scheduledTime) {
    return scheduledTime != null && !scheduledTime.equals(0L);
  }

  /**
   * Validity becomes true only if a metric name exists and the flag was not already false; a null
   * flag, as left by the reached/deleted path, turns into true when the metric is known.
   */
  private void setValidity(@NotNull LinehaulDelayTimerDTO linehaulDelayTimerDTO) {
    linehaulDelayTimerDTO.setIsValid(linehaulDelayTimerDTO.getMetricName() != null
        && !Boolean.FALSE.equals(linehaulDelayTimerDTO.getIsValid()));
  }

  /**
   * The id is the consignment id text followed directly by the location id text, e.g. consignment
   * 123 and location 45 give "12345"; reached events use the from-location id instead. The chosen
   * location id must be present, since toString is called on it.
   */
  private void setId(@NotNull LinehaulDelayDTO linehaulDelayDTO) {
    switch (linehaulDelayDTO.getEventName()) {
      case LINEHAUL_TRIP_ASSIGNMENT:
        linehaulDelayDTO.setId(
            linehaulDelayDTO.getConsignmentId().toString().concat(linehaulDelayDTO.getLocationId().toString()));
        break;
      case LINEHAUL_TRIP_DISPATCH:
        linehaulDelayDTO.setId(
            linehaulDelayDTO.getConsignmentId().toString().concat(linehaulDelayDTO.getLocationId().toString()));
        break;
      case LINEHAUL_TRIP_REACHED:
        linehaulDelayDTO.setId(
            linehaulDelayDTO.getConsignmentId().toString().concat(linehaulDelayDTO.getFromLocationId().toString()));
        break;
      case LINEHAUL_TRIP_DELETED:
        linehaulDelayDTO.setId(
            linehaulDelayDTO.getConsignmentId().toString().concat(linehaulDelayDTO.getLocationId().toString()));
        break;
      default:
        log.debug("Invalid Event Name {}", linehaulDelayDTO.getEventName());
        break;
    }
  }

  /**
   * Reached and deleted events set no scheduled time and no explicit flag, so their validity
   * depends only on whether getMetricName found a metric.
   */
  private BiFunction<EventDTO, Throwable, LinehaulDelayTimerDTO> enricherLhTripReachedOrDeleted() {
    return (eventDTO, throwable) -> {
      LinehaulDelayTimerDTO linehaulDelayTimerDTO = getLinehaulDelayTimerDTO(eventDTO);
      setValidity(linehaulDelayTimerDTO);
      log.debug(AFTER_ENRICHMENT, linehaulDelayTimerDTO);
      return linehaulDelayTimerDTO;
    };
  }

  private BiFunction<EventDTO, Throwable, LinehaulDelayTimerDTO> enricherLhTripDispatch() {
    return (eventDTO, throwable) -> {
      LinehaulDelayTimerDTO linehaulDelayTimerDTO = getLinehaulDelayTimerDTO(eventDTO);
      LinehaulDelayDTO payload = linehaulDelayTimerDTO.getPayload();
      // The expected arrival is departure plus the planned turnaround: departure 10000, scheduled
      // in 5000 and out 2000 give 10000 + 3000 = 13000; if any of the three is missing the time is
      // null and the timer becomes invalid.
      Long scheduledTime = payload.getDepartureTime() == null || payload.getScheduledInTime() == null
          || payload.getScheduledOutTime() == null ? null : payload.getDepartureTime() +
          (linehaulDelayTimerDTO.getPayload().getScheduledInTime() - linehaulDelayTimerDTO.getPayload()
              .getScheduledOutTime());
      linehaulDelayTimerDTO.setScheduledTime(scheduledTime);
      linehaulDelayTimerDTO.setIsValid(isPayloadValid(scheduledTime));
      setValidity(linehaulDelayTimerDTO);
      log.debug(AFTER_ENRICHMENT, linehaulDelayTimerDTO);
      return linehaulDelayTimerDTO;
    };
  }

  private BiFunction<EventDTO, Throwable, LinehaulDelayTimerDTO> enricherLhTripAssignment() {
    return (eventDTO, throwable) -> {
      Optional<Long> scheduledTime = CpbSummaryUtils
          .getLong(eventDTO.getMetadata(), FieldName.LinehaulDelay.ORIGINAL_SCHEDULED_OUT_TIME.name());
      LinehaulDelayTimerDTO linehaulDelayTimerDTO = getLinehaulDelayTimerDTO(eventDTO);
      // The dispatch-delay timer fires at the original scheduled out time plus
      // LINEHAUL_DISPATCH_DELAY_BUFFER; with no out time the scheduled time stays unset.
      scheduledTime.ifPresent(s ->
          linehaulDelayTimerDTO.setScheduledTime(s + TimeUtils.LINEHAUL_DISPATCH_DELAY_BUFFER));
      // Validity checks the raw metadata value, not the buffered sum, so a zero out time marks the
      // timer invalid even though the stored scheduled time equals the buffer.
      linehaulDelayTimerDTO.setIsValid(isPayloadValid(scheduledTime.orElse(null)));
      setValidity(linehaulDelayTimerDTO);
      log.debug(AFTER_ENRICHMENT, linehaulDelayTimerDTO);
      return linehaulDelayTimerDTO;
    };
  }

  /**
   * Every timer starts DORMANT with task status INIT and a seconds time unit; ingestion, creation
   * and last-update times come from three separate clock reads in the IST zone, so they can differ
   * by a few milliseconds.
   */
  private LinehaulDelayTimerDTO getLinehaulDelayTimerDTO(EventDTO eventDTO) {
    return LinehaulDelayTimerDTO.builder().callbackStatus(CallbackStatus.DORMANT)
        .ingestionTime(DateTime.now(TimeUtils.IST).getMillis()).payload(preparePayload(eventDTO))
        .metricName(getMetricName(eventDTO)).timeUnit(TimeUnit.SECONDS)
        .taskStatus(TimerTaskStatus.INIT).cancellableMetrics(getCancellables(eventDTO))
        .createdAt(DateTime.now(TimeUtils.IST).getMillis()).lastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis()).build();
  }

}
