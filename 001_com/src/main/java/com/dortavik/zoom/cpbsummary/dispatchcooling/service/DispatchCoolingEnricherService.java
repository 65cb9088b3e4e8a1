/*
 * Turns an incoming event into a dispatch cooling timer DTO. The function from enricher() reads
 * optional metadata fields into a DispatchCoolingDTO payload and wraps it in a timer DTO that
 * starts as DORMANT with task status INIT and IST timestamps. It then sets validity and the
 * scheduled time. When the event's departure time is later than its cutoff, the timer DTO is
 * published at once as JSON to the defect sink topic, keyed by entity id. enrich() only applies a
 * given function to the input.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.dispatchcooling.config.DispatchCoolingTimerTopicNameConfig;
import com.dortavik.zoom.cpbsummary.dispatchcooling.dto.DispatchCoolingDTO;
import com.dortavik.zoom.cpbsummary.dispatchcooling.dto.DispatchCoolingTimerDTO;
import com.dortavik.zoom.cpbsummary.dispatchcooling.exceptions.DispatchCoolingException;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.FieldName;
import com.dortavik.zoom.cpbsummary.enums.LocationTag;
import com.dortavik.zoom.cpbsummary.enums.MetricName;
import com.dortavik.zoom.cpbsummary.utils.CpbSummaryUtils;
import com.dortavik.zoom.kairos.constants.TimeUtils;
import com.dortavik.zoom.kairos.enricher.Enricher;
import com.dortavik.zoom.kairos.enums.CallbackStatus;
import com.dortavik.zoom.kairos.enums.TimerTaskStatus;
import com.dortavik.zoom.kairos.enums.UserAgent;

import java.util.Collections;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import javax.validation.constraints.NotNull;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DispatchCoolingEnricherService implements
    Enricher<EventDTO, DispatchCoolingTimerDTO> {

  private static final Logger log = LoggerFactory.getLogger(
      DispatchCoolingEnricherService.class);

  private final DispatchCoolingProducerService dispatchCoolingProducerService;
  private final ObjectMapper objectMapper;
  private final DispatchCoolingTimerTopicNameConfig dispatchCoolingTimerTopicNameConfig;

  @Autowired
  public DispatchCoolingEnricherService(
      DispatchCoolingProducerService dispatchCoolingProducerService,
      ObjectMapper objectMapper,
      DispatchCoolingTimerTopicNameConfig dispatchCoolingTimerTopicNameConfig) {
    this.dispatchCoolingProducerService = dispatchCoolingProducerService;
    this.objectMapper = objectMapper;
    this.dispatchCoolingTimerTopicNameConfig = dispatchCoolingTimerTopicNameConfig;
  }

  @Override
  public DispatchCoolingTimerDTO enrich(EventDTO input,
      BiFunction<EventDTO, Throwable, DispatchCoolingTimerDTO> enrichFunction,
      String inTopic, String outTopic) {
    // The exception is always built, with its message formatted from input.toString(), before the
    // function runs. inTopic and outTopic are not used. The lambda from enricher() ignores its
    // throwable argument.
    return enrichFunction.apply(input, new DispatchCoolingException(
        "Exception occurred while enriching %s", input.toString()));
  }

  /**
   * Package-private factory for the enrichment function; the throwable parameter of the returned
   * lambda is never read.
   */
  BiFunction<EventDTO, Throwable, DispatchCoolingTimerDTO> enricher() {
    return (eventDTO, throwable) -> {
      //Get Fields from metadata
      Optional<Long> scheduledTime = CpbSummaryUtils
          .getLong(eventDTO.getMetadata(), FieldName.DispatchCooling.DEPARTURE_CUTOFF_TIME.name());

      //Build enriched dto
      DispatchCoolingTimerDTO dispatchCoolingTimerDTO = DispatchCoolingTimerDTO
          .builder()
          .callbackStatus(CallbackStatus.DORMANT)
          .ingestionTime(DateTime.now(TimeUtils.IST).getMillis())
          .payload(preparePayload(eventDTO))
          .metricName(getMetricName())
          .timeUnit(TimeUnit.SECONDS)
          .taskStatus(TimerTaskStatus.INIT)
          .createdAt(DateTime.now(TimeUtils.IST).getMillis())
          .lastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis())
          .createdBy(UserAgent.CPB_SUMMARY_INTERNAL)
          .build();

      // Populate all the fields(cancellable metrics, scheduled time, validity)
      setCancellableMetrics(dispatchCoolingTimerDTO);
      // Order matters here. setValidity first sets isValid from the metric name, which is always
      // set. A present cutoff then overwrites it: a missing cutoff leaves true, a cutoff of 0
      // gives false, and a cutoff of 1700000000 gives true.
      setValidity(dispatchCoolingTimerDTO);
      // The departure cutoff time becomes the scheduled time; when the cutoff is absent,
      // scheduledTime stays unset.
      scheduledTime.ifPresent(s -> {
        dispatchCoolingTimerDTO.setScheduledTime(s);
        dispatchCoolingTimerDTO.setIsValid(isPayloadValid(s));
      });
      log.debug("After enrichment returning DispatchCoolingTimerDTO {}",
          dispatchCoolingTimerDTO);
      // Check if dispatched after cutoff time
      if (isDispatchCooled(eventDTO)) {
        String timerDTO = null;
        // If serialization fails, the stack trace is printed and send still runs with timerDTO
        // null.
        try {
          timerDTO = objectMapper.writeValueAsString(dispatchCoolingTimerDTO);
        } catch (JsonProcessingException e) {
          e.printStackTrace();
        }
        // The key is the event's entity id, which preparePayload also stores as consignmentId.
        // That matches the key DispatchCoolingCallback uses for the same topic.
        dispatchCoolingProducerService.send(
            dispatchCoolingTimerTopicNameConfig.getDispatchCoolingDefectSinkTopic(),
            eventDTO.getEntityId().toString(),
            timerDTO);
      }
      // The DTO is returned whether or not it was published, so it still flows on to the sink
      // topic.
      return dispatchCoolingTimerDTO;
    };
  }

  /**
   * getMetricName returns a constant, so here this always sets true; a present scheduled time may
   * overwrite it later.
   */
  private void setValidity(@NotNull DispatchCoolingTimerDTO dispatchCoolingTimerDTO) {
    // Valid when a metric name is set
    dispatchCoolingTimerDTO.setIsValid(
        dispatchCoolingTimerDTO.getMetricName() != null);
  }


  /**
   * With an empty list, no other metric is marked as cancellable by this timer.
   */
  private void setCancellableMetrics(DispatchCoolingTimerDTO dispatchCoolingTimerDTO) {

    //Set List of cancellable metrics
    dispatchCoolingTimerDTO.setCancellableMetrics(Collections.emptyList());
  }

  /**
   * Returns false unless both times are present and departure is strictly after the cutoff; equal
   * times count as on time.
   */
  private Boolean isDispatchCooled(EventDTO eventDTO) {
    Optional<Long> departureCutoffTime =
        CpbSummaryUtils
            .getLong(eventDTO.getMetadata(), FieldName.DispatchCooling.DEPARTURE_CUTOFF_TIME.name());
    Optional<Long> departureTime =
        CpbSummaryUtils
            .getLong(eventDTO.getMetadata(), FieldName.DispatchCooling.DEPARTURE_TIME.name());

    if (departureTime.isPresent() && departureCutoffTime.isPresent()) {
      return departureTime.get() > departureCutoffTime.get();
    }
    return false;
  }

  /**
   * Only a present Optional value reaches here, so in practice the check rejects just 0L.
   */
  private Boolean isPayloadValid(Long scheduledTime) {
    return scheduledTime != null &&
        !scheduledTime.equals(0L);
  }

  private MetricName getMetricName() {
    return MetricName.DISPATCH_COOLING;
  }

  /**
   * Each metadata field is optional. An absent field skips its setter, so the builder's default
   * for that field stays in place.
   */
  private DispatchCoolingDTO preparePayload(EventDTO eventDTO) {
    //Populate in DispatchCoolingDTO
    Optional<Long> departureCutoffTime =
        CpbSummaryUtils
            .getLong(eventDTO.getMetadata(), FieldName.DispatchCooling.DEPARTURE_CUTOFF_TIME.name());
    Optional<Long> arrivalTime =
        CpbSummaryUtils
            .getLong(eventDTO.getMetadata(), FieldName.DispatchCooling.ARRIVAL_TIME.name());
    Optional<Long> locationId =
        CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.Common.LOCATION_ID.name());
    Optional<Long> departureTime =
        CpbSummaryUtils
            .getLong(eventDTO.getMetadata(), FieldName.DispatchCooling.DEPARTURE_TIME.name());
    Optional<LocationTag> locationTag =
        CpbSummaryUtils
            .getLocationTag(eventDTO.getMetadata(), FieldName.DispatchCooling.LOCATION_TAG.name());
    Optional<Long> clientId = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.Common.CLIENT_ID.name());
    Optional<Long> promisedDeliveryDateTime =
        CpbSummaryUtils
            .getLong(eventDTO.getMetadata(), FieldName.Common.PROMISED_DELIVERY_DATE_TIME.name());
    Optional<String> locationName =
        CpbSummaryUtils
            .getString(eventDTO.getMetadata(), FieldName.Common.LOCATION_NAME.name());
    Optional<String> clusterName =
        CpbSummaryUtils
            .getString(eventDTO.getMetadata(), FieldName.Common.CLUSTER_NAME.name());
    Optional<String> cnote = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Common.CNOTE.name());
    Optional<Long> responsibleUserId =
        CpbSummaryUtils
            .getLong(eventDTO.getMetadata(), FieldName.Common.RESPONSIBLE_USER_ID.name());
    Optional<String> responsibleUserName =
        CpbSummaryUtils
            .getString(eventDTO.getMetadata(), FieldName.Common.RESPONSIBLE_USER_NAME.name());

    // consignmentId comes from the event's entity id and eventName from the event, so both are
    // always set, whatever the metadata holds.
    DispatchCoolingDTO dispatchCoolingDTO =
        DispatchCoolingDTO
            .builder()
            .consignmentId(eventDTO.getEntityId())
            .eventName(eventDTO.getEventName())
            .build();
    departureCutoffTime.ifPresent(dispatchCoolingDTO::setDepartureCutoffTime);
    arrivalTime.ifPresent(dispatchCoolingDTO::setArrivalTime);
    locationId.ifPresent(dispatchCoolingDTO::setLocationId);
    locationTag.ifPresent(dispatchCoolingDTO::setLocationTag);
    clientId.ifPresent(dispatchCoolingDTO::setClientId);
    departureTime.ifPresent(dispatchCoolingDTO::setDepartureTime);
    promisedDeliveryDateTime.ifPresent(dispatchCoolingDTO::setPromisedDeliveryDateTime);
    locationName.ifPresent(dispatchCoolingDTO::setLocationName);
    clusterName.ifPresent(dispatchCoolingDTO::setClusterName);
    cnote.ifPresent(dispatchCoolingDTO::setCnote);
    responsibleUserId.ifPresent(dispatchCoolingDTO::setResponsibleUserId);
    responsibleUserName.ifPresent(dispatchCoolingDTO::setResponsibleUserName);

    // setId must run after the location setter above, because the id includes the locationId.
    setId(dispatchCoolingDTO);

    return dispatchCoolingDTO;
  }

  private void setId(DispatchCoolingDTO dispatchCoolingDTO) {
    // The id is the consignment id followed directly by the location id, with no separator. For
    // example, consignment 12345 at location 67 gives "1234567".
    dispatchCoolingDTO.setId(dispatchCoolingDTO.getConsignmentId().toString().concat(String.valueOf(dispatchCoolingDTO.getLocationId())));
  }
}
