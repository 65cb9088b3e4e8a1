/*
 * Turns an inbound EventDTO into a DelayedPickupTimerDTO. The enricher function copies metadata
 * values into a DelayedPickupDTO payload and wraps it in a DORMANT timer with INIT task status.
 * The timer's scheduled time is set a fixed buffer before the departure cutoff. When the event's
 * arrival is later than that cutoff, the function also publishes the serialized timer to the
 * defect sink topic, keyed by entity id. enrich only applies a supplied function to the input.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.delayedpickup.config.DelayedPickupTimerTopicNameConfig;
import com.dortavik.zoom.cpbsummary.delayedpickup.dto.DelayedPickupDTO;
import com.dortavik.zoom.cpbsummary.delayedpickup.dto.DelayedPickupTimerDTO;
import com.dortavik.zoom.cpbsummary.delayedpickup.exceptions.DelayedPickupException;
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
public class DelayedPickupEnricherService implements Enricher<EventDTO, DelayedPickupTimerDTO> {

  private static final Logger log = LoggerFactory.getLogger(DelayedPickupEnricherService.class);

  private final DelayedPickupProducerService delayedPickupProducerService;
  private ObjectMapper objectMapper;
  private DelayedPickupTimerTopicNameConfig delayedPickupTimerTopicNameConfig;


  @Autowired
  public DelayedPickupEnricherService(ObjectMapper objectMapper,
      DelayedPickupTimerTopicNameConfig delayedPickupTimerTopicNameConfig,
      DelayedPickupProducerService delayedPickupProducerService
  ) {
    this.objectMapper = objectMapper;
    this.delayedPickupTimerTopicNameConfig = delayedPickupTimerTopicNameConfig;
    this.delayedPickupProducerService = delayedPickupProducerService;
  }

  /**
   * The function receives a freshly built DelayedPickupException whose message includes
   * input.toString(); the lambda from enricher() never reads its throwable argument, so with that
   * function the exception is neither thrown nor logged.
   */
  @Override
  public DelayedPickupTimerDTO enrich(EventDTO input,
      BiFunction<EventDTO, Throwable, DelayedPickupTimerDTO> enrichFunction,
      String inTopic, String outTopic) {
    return enrichFunction.apply(input, new DelayedPickupException(
        "Exception occurred in enriching %s", input.toString()));
  }

  /**
   * Each invocation builds a new timer; ingestionTime, createdAt and lastUpdatedAt come from
   * separate IST clock reads, so they can differ by a few milliseconds.
   */
  BiFunction<EventDTO, Throwable, DelayedPickupTimerDTO> enricher() {
    return (eventDTO, throwable) -> {
      Optional<Long> scheduledTime =
          CpbSummaryUtils.getLong(eventDTO.getMetadata(),
              FieldName.DelayedPickup.DEPARTURE_CUTOFF_TIME.name());

      DelayedPickupTimerDTO delayedPickupTimerDTO =
          DelayedPickupTimerDTO.builder()
          .callbackStatus(CallbackStatus.DORMANT)
          .ingestionTime(DateTime.now(TimeUtils.IST).getMillis())
          .payload(preparePayload(eventDTO))
          .metricName(getMetricName())
          .timeUnit(TimeUnit.SECONDS)
          .taskStatus(TimerTaskStatus.INIT)
          .createdAt(DateTime.now(TimeUtils.IST).getMillis())
          .lastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis())
          .createdBy(UserAgent.CPB_SUMMARY_INTERNAL).build();
      // setValidity runs before the cutoff check, so a present cutoff overwrites that flag with
      // the result of isPayloadValid.
      setCancellableMetrics(delayedPickupTimerDTO);
      setValidity(delayedPickupTimerDTO);
      // Schedule ahead of the departure cutoff by the configured buffer
      scheduledTime.ifPresent(s -> {
        // Example: a cutoff of 1,000,000 with buffer B gives a scheduledTime of 1,000,000 − B, and
        // isValid becomes true; a cutoff of 0 still sets scheduledTime to −B but marks isValid
        // false.
        delayedPickupTimerDTO.setScheduledTime(s - TimeUtils.DELAYED_PICKUP_BUFFER);
        // Without a cutoff, neither line runs: scheduledTime stays unset and isValid keeps the
        // value setValidity gave it.
        delayedPickupTimerDTO.setIsValid(isPayloadValid(s));
          }
      );

      log.debug("After enrichment returning DelayedPickupTimerDTO {}", delayedPickupTimerDTO);
      // Only late arrivals are published, and the DTO is returned either way. Example: arrival
      // 1,500 against cutoff 1,200 sends; equal values or a missing field do not.
      if(isDelayedPickup(eventDTO)){
        String timerDTO = null;
        try {
          timerDTO = objectMapper.writeValueAsString(delayedPickupTimerDTO);
        } catch (JsonProcessingException e) {
          log.error("Error while enriching. ",e);
        }
        // The key is the event entity id, which preparePayload also stores as consignmentId, so it
        // matches the key DelayedPickupCallback derives from the payload.
        delayedPickupProducerService
            .send(delayedPickupTimerTopicNameConfig.getDelayedPickupDefectSinkTopic(),
                eventDTO.getEntityId().toString(),
                timerDTO);
      }
      return delayedPickupTimerDTO;
    };
  }

  /**
   * getMetricName returns a constant, so this sets true; the value survives only when no departure
   * cutoff is present.
   */
  private void setValidity( @NotNull DelayedPickupTimerDTO delayedPickupTimerDTO){
    delayedPickupTimerDTO.setIsValid(delayedPickupTimerDTO.getMetricName() != null);
  }

  /**
   * Always an empty list, so timers built here carry no cancellable metrics.
   */
  private void setCancellableMetrics(DelayedPickupTimerDTO delayedPickupTimerDTO) {
    delayedPickupTimerDTO.setCancellableMetrics(Collections.emptyList());
  }

  /**
   * Reads both times from the event metadata again rather than from the built payload; the result
   * is true only when both exist and arrival is strictly later than the cutoff.
   */
  private Boolean isDelayedPickup(EventDTO eventDTO){
    Optional<Long> departureCutoffTime =
        CpbSummaryUtils.getLong(eventDTO.getMetadata(),
            FieldName.DelayedPickup.DEPARTURE_CUTOFF_TIME.name());
    Optional<Long> arrivalTime = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.DelayedPickup.ARRIVAL_TIME.name());
    if (arrivalTime.isPresent() && departureCutoffTime.isPresent()) {
      return arrivalTime.get() > departureCutoffTime.get();
    }
    return false;
  }

  /**
   * Only null and zero are rejected, so negative times pass: 0 gives false, −5 gives true.
   */
  private Boolean isPayloadValid(Long scheduledTime){
    return scheduledTime != null && !(scheduledTime.equals(0L));
  }

  private MetricName getMetricName() {
    return MetricName.DELAYED_PICKUP;
  }


  /**
   * consignmentId, id and eventName are always set from the event itself; every metadata field is
   * optional, and locationTag and isActive go through their own typed readers.
   */
  private DelayedPickupDTO preparePayload(EventDTO eventDTO) {
    Optional<Long> departureCutoffTime =
        CpbSummaryUtils.getLong(eventDTO.getMetadata(),
            FieldName.DelayedPickup.DEPARTURE_CUTOFF_TIME.name());
    Optional<Long> arrivalTime = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.DelayedPickup.ARRIVAL_TIME.name());

    Optional<Long> locationId = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.Common.LOCATION_ID.name());
    Optional<Long> arrivalCutoffTime = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.DelayedPickup.ARRIVAL_CUTOFF_TIME.name());
    Optional<LocationTag> locationTag = CpbSummaryUtils
        .getLocationTag(eventDTO.getMetadata(), FieldName.DelayedPickup.LOCATION_TAG.name());
    Optional<Long> clientId = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.Common.CLIENT_ID.name());

    Optional<Long> createdAt = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.Common.CREATED_AT.name());
    Optional<Long> promisedDeliveryDateTime = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.Common.PROMISED_DELIVERY_DATE_TIME.name());
    Optional<String> locationName = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Common.LOCATION_NAME.name());
    Optional<String> clusterName = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Common.CLUSTER_NAME.name());
    Optional<String> cnote  = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Common.CNOTE.name());
    Optional<Long> responsibleUserId  = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(), FieldName.Common.RESPONSIBLE_USER_ID.name());
    Optional<String> responsibleUserName  = CpbSummaryUtils
        .getString(eventDTO.getMetadata(), FieldName.Common.RESPONSIBLE_USER_NAME.name());
    Optional<Integer> isActive  = CpbSummaryUtils
        .getInteger(eventDTO.getMetadata(), FieldName.Common.IS_ACTIVE.name());

    DelayedPickupDTO delayedPickupDTO = DelayedPickupDTO.builder()
        .consignmentId(eventDTO.getEntityId())
        .eventName(eventDTO.getEventName())
        .build();

    // Each setter runs only inside ifPresent, so an absent metadata key leaves that field as the
    // builder created it.
    departureCutoffTime.ifPresent(delayedPickupDTO::setDepartureCutoffTime);
    arrivalTime.ifPresent(delayedPickupDTO::setArrivalTime);
    locationId.ifPresent(delayedPickupDTO::setLocationId);
    locationTag.ifPresent(delayedPickupDTO::setLocationTag);
    arrivalCutoffTime.ifPresent(delayedPickupDTO::setArrivalCutoffTime);
    clientId.ifPresent(delayedPickupDTO::setClientId);
    delayedPickupDTO.setId(eventDTO.getEntityId());
    createdAt.ifPresent(delayedPickupDTO::setCreatedAt);
    promisedDeliveryDateTime.ifPresent(delayedPickupDTO::setPromisedDeliveryDateTime);
    locationName.ifPresent(delayedPickupDTO::setLocationName);
    clusterName.ifPresent(delayedPickupDTO::setClusterName);
    cnote.ifPresent(delayedPickupDTO::setCnote);
    responsibleUserId.ifPresent(delayedPickupDTO::setResponsibleUserId);
    responsibleUserName.ifPresent(delayedPickupDTO::setResponsibleUserName);
    isActive.ifPresent(delayedPickupDTO::setIsActive);
    return delayedPickupDTO;
  }
}
