/*
 * Turns delivery-cooling events into timer records. getEnricher picks an enrichment function by
 * event name, and enrich applies it to an EventDTO. Each function builds a DeliveryCoolingTimerDTO
 * in INIT task status and DORMANT callback status. The timer carries a payload copied field by
 * field from the event metadata, a metric name derived from event timestamps, and a list of
 * metrics that the event cancels. Validity depends on the derived metric name, so an event that
 * lacks the timestamps its metric needs comes out invalid instead of failing. Day comparisons and
 * the 2 AM comparison are made in IST.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.service;

import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingDTO;
import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingTimerDTO;
import com.dortavik.zoom.cpbsummary.deliverycooling.exceptions.DeliveryCoolingException;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.FieldName;
import com.dortavik.zoom.cpbsummary.enums.MetricName;
import com.dortavik.zoom.cpbsummary.utils.CpbSummaryUtils;
import com.dortavik.zoom.kairos.constants.TimeUtils;
import com.dortavik.zoom.kairos.enricher.Enricher;
import com.dortavik.zoom.kairos.enums.CallbackStatus;
import com.dortavik.zoom.kairos.enums.TaskName;
import com.dortavik.zoom.kairos.enums.TimerTaskStatus;
import com.dortavik.zoom.kairos.enums.UserAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import javax.validation.constraints.NotNull;

import lombok.extern.slf4j.Slf4j;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;
import org.springframework.stereotype.Component;

@Component
@Slf4j
class DCEnricherService implements Enricher<EventDTO, DeliveryCoolingTimerDTO> {

  private static final String AFTER_ENRICHMENT = "After enrichment returning DeliveryCoolingTimerDTO {}";

  /**
   * @param input The input EventDTO
   * @param enrichFunction the function for enrichment to be applied
   * @param inTopic Optional input topic
   * @param outTopic Optional output topic
   * @return The enriched DeliveryCoolingTimerDTO
   */
  @Override
  public DeliveryCoolingTimerDTO enrich(EventDTO input,
                                        BiFunction<EventDTO, Throwable, DeliveryCoolingTimerDTO> enrichFunction,
                                        String inTopic, String outTopic) {
    log.debug("Classname {}, Enriching input {}", this.getClass().getName(), input);
    // The exception is built on every call. The enrichment functions in this class ignore their
    // Throwable argument and never throw it.
    return enrichFunction.apply(input, new DeliveryCoolingException("Exception occurred in enriching " + input.toString()));
  }





  /**
   * Returns the same shared builder as enricherCnDRSDispatch. Both paths read SCHEDULED_TIME,
   * which enricherCnDelivery does not.
   */
  BiFunction<EventDTO, Throwable, DeliveryCoolingTimerDTO> enricherCnReceivedAtOu() {

    return (eventDTO, throwable) -> getDeliveryCoolingTimerDTO(eventDTO);

  }


  /**
   * Shared by the CN_DRS_DISPATCH and CN_RECEIVED_AT_OU paths. Unlike enricherCnDelivery, it sets
   * no task name, and it also takes a scheduled time from the metadata.
   */
  private DeliveryCoolingTimerDTO getDeliveryCoolingTimerDTO(EventDTO eventDTO) {
    Optional<Long> scheduledTime = CpbSummaryUtils.getLong(eventDTO.getMetadata(),
        FieldName.Common.SCHEDULED_TIME.name());

    // ingestionTime, createdAt and lastUpdatedAt each read the clock separately, so they can
    // differ by a few milliseconds.
    DeliveryCoolingTimerDTO deliveryCoolingTimerDTO = DeliveryCoolingTimerDTO.builder()
        .callbackStatus(CallbackStatus.DORMANT)
        .ingestionTime(new DateTime(TimeUtils.IST)
            .getMillis())
        .payload(prepareDeliveryCoolingPayload(eventDTO)).metricName(getMetricName(eventDTO))
        .timeUnit(TimeUnit.SECONDS)
        .taskStatus(TimerTaskStatus.INIT)
        .createdAt(new DateTime(TimeUtils.IST).getMillis())
        .lastUpdatedAt(new DateTime(TimeUtils.IST).getMillis())
        .createdBy(UserAgent.CPB_SUMMARY_INTERNAL)
        .build();

    deliveryCoolingTimerDTO.setCancellableMetrics(getCancellables(eventDTO));
    // Validity is set from the metric name first. If a scheduled time is present, the block below
    // also requires that time to be valid.
    setValidity(deliveryCoolingTimerDTO);

    scheduledTime.ifPresent(s -> {
          deliveryCoolingTimerDTO.setScheduledTime(s);
          // Example: metric DELIVERY_COOLING_PRE_2AM with SCHEDULED_TIME 0 ends invalid, while the
          // same metric with a nonzero time stays valid. The metric-name check is repeated because
          // this line overwrites the value that setValidity wrote.
          deliveryCoolingTimerDTO.setIsValid(deliveryCoolingTimerDTO.getMetricName() != null && isPayloadValid(s));

        }
    );
    log.debug(AFTER_ENRICHMENT, deliveryCoolingTimerDTO);
    return deliveryCoolingTimerDTO;
  }

  /**
   * Lists the metrics that a timer from this event makes obsolete. Each of the three handled
   * events cancels PRE_2AM, POST_2AM and DRS_DISPATCH, and CN_DRS_DISPATCH and CN_RECEIVED_AT_OU
   * also cancel DRS_NOT_CLOSED. Any other event name yields an empty list, and a null event name
   * makes the enum switch throw NullPointerException.
   */
  private List<MetricName> getCancellables(EventDTO eventDTO) {
    List<MetricName> metricNames = new ArrayList<>();
    switch (eventDTO.getEventName()) {

      case CN_DELIVERY: {
        metricNames.add(MetricName.DELIVERY_COOLING_POST_2AM);
        metricNames.add(MetricName.DELIVERY_COOLING_PRE_2AM);
        metricNames.add(MetricName.DELIVERY_COOLING_DRS_DISPATCH);
        break;
      }
      case CN_DRS_DISPATCH: {
        metricNames.add(MetricName.DELIVERY_COOLING_POST_2AM);
        metricNames.add(MetricName.DELIVERY_COOLING_PRE_2AM);
        metricNames.add(MetricName.DELIVERY_COOLING_DRS_DISPATCH);
        metricNames.add(MetricName.DELIVERY_COOLING_DRS_NOT_CLOSED);
        break;
      }
      case CN_RECEIVED_AT_OU: {
        //remove all this metrics
        metricNames.add(MetricName.DELIVERY_COOLING_DRS_NOT_CLOSED);
        metricNames.add(MetricName.DELIVERY_COOLING_DRS_DISPATCH);
        metricNames.add(MetricName.DELIVERY_COOLING_POST_2AM);
        metricNames.add(MetricName.DELIVERY_COOLING_PRE_2AM);
        break;
      }
    }
    log.debug("Getting cancellable metrics for event name {}, cnId {}, {}", eventDTO.getEventName(), eventDTO.getEntityId(), metricNames);
    return metricNames;
  }

  /**
   * isValid is true exactly when getMetricName found a metric. Null marks an event that is missing
   * its required timestamps or is of an unhandled kind.
   */
  private void setValidity(@NotNull DeliveryCoolingTimerDTO deliveryCoolingTimerDTO) {
    deliveryCoolingTimerDTO.setIsValid(deliveryCoolingTimerDTO.getMetricName() != null);
  }

  /**
   * Treats both null and 0 as no scheduled time.
   */
  private boolean isPayloadValid(Long scheduledTime) {
    return scheduledTime != null && !scheduledTime.equals(0L);

  }

  /**
   * Copies each metadata field onto the payload only when CpbSummaryUtils yields a value. Absent
   * keys leave those payload fields unset instead of writing null.
   */
  private DeliveryCoolingDTO prepareDeliveryCoolingPayload(EventDTO eventDTO) {
    Optional<Long> locationDeliveryCutofftime =
        CpbSummaryUtils.getLong(eventDTO.getMetadata(),
            FieldName.DeliveryCooling.LOCATION_DELIVERY_CUTOFF_TIME.name());

    Optional<Long> locationId = CpbSummaryUtils.getLong(eventDTO.getMetadata(),
        FieldName.Common.LOCATION_ID.name());

    Optional<String> locationCode = CpbSummaryUtils.getString(eventDTO.getMetadata(),
        FieldName.Common.LOCATION_CODE.name());

    Optional<Long> promisedDeliveryDateTime = CpbSummaryUtils
        .getLong(eventDTO.getMetadata(),
            FieldName.DeliveryCooling.PROMISED_DELIVERY_DATE_TIME.name());

    DeliveryCoolingDTO deliveryCoolingDTO = DeliveryCoolingDTO.builder().cnId(eventDTO.getEntityId())
        .eventName(eventDTO.getEventName())
        .build();

    locationDeliveryCutofftime.ifPresent(deliveryCoolingDTO::setLocationDeliveryCutoffTime);
    locationId.ifPresent(deliveryCoolingDTO::setLocationId);
    promisedDeliveryDateTime.ifPresent(deliveryCoolingDTO::setPromisedDeliveryDateTime);

    Optional<Long> clientId = CpbSummaryUtils.getLong(eventDTO.getMetadata(),
        FieldName.Common.CLIENT_ID.name());
    Optional<Long> createdAt = CpbSummaryUtils.getLong(eventDTO.getMetadata(),
        FieldName.Common.CREATED_AT.name());
    Optional<Long> arrivalTimeAtOu = CpbSummaryUtils.getLong(eventDTO.getMetadata(),
        FieldName.DeliveryCooling.ARRIVAL_TIME.name());
    Optional<Long> deliveryDateTime = CpbSummaryUtils.getLong(eventDTO.getMetadata(),
        FieldName.DeliveryCooling.DELIVERY_DATE_TIME.name());
    Optional<Long> ofdDateTime = CpbSummaryUtils.getLong(eventDTO.getMetadata(),
        FieldName.DeliveryCooling.OFD_DATE_TIME.name());
    Optional<String> locationName = CpbSummaryUtils.getString(eventDTO.getMetadata(),
        FieldName.Common.LOCATION_NAME.name());
    Optional<String> clusterName = CpbSummaryUtils.getString(eventDTO.getMetadata(),
        FieldName.Common.CLUSTER_NAME.name());
    Optional<String> cnote = CpbSummaryUtils.getString(eventDTO.getMetadata(),
        FieldName.Common.CNOTE.name());
    Optional<Long> responsibleUserId = CpbSummaryUtils.getLong(eventDTO.getMetadata(),
        FieldName.Common.RESPONSIBLE_USER_ID.name());
    Optional<String> responsibleUserName = CpbSummaryUtils.getString(eventDTO.getMetadata(),
        FieldName.Common.RESPONSIBLE_USER_NAME.name());
    clientId.ifPresent(deliveryCoolingDTO::setClientId);
    // The payload id is always the entity id, even when the other fields are missing.
    deliveryCoolingDTO.setId(deliveryCoolingDTO.getCnId());
    createdAt.ifPresent(deliveryCoolingDTO::setCreatedAt);
    arrivalTimeAtOu.ifPresent(deliveryCoolingDTO::setArrivalDateTimeAtOu);
    deliveryDateTime.ifPresent(deliveryCoolingDTO::setDeliveryDateTime);
    ofdDateTime.ifPresent(deliveryCoolingDTO::setOfdDateTime);
    locationName.ifPresent(deliveryCoolingDTO::setLocationName);
    clusterName.ifPresent(deliveryCoolingDTO::setClusterName);
    responsibleUserId.ifPresent(deliveryCoolingDTO::setResponsbileUserId);
    responsibleUserName.ifPresent(deliveryCoolingDTO::setResponsibleUserName);
    cnote.ifPresent(deliveryCoolingDTO::setCnote);
    locationCode.ifPresent(deliveryCoolingDTO::setLocation_code);

    return deliveryCoolingDTO;
  }

  /**
   * Chooses the timer's metric from the event name and its timestamps. Returns null when a needed
   * timestamp is absent or the event is not one of the three handled kinds.
   */
  private MetricName getMetricName(EventDTO eventDTO) {
    switch (eventDTO.getEventName()) {

      case CN_DELIVERY: {
        return MetricName.CN_DELIVERY;
      }
      case CN_DRS_DISPATCH: {
        Optional<Long> promisedDeliveryDateTime = CpbSummaryUtils.getLong(eventDTO.getMetadata(),
            FieldName.DeliveryCooling.PROMISED_DELIVERY_DATE_TIME.toString());
        Optional<Long> ofdDateTime = CpbSummaryUtils
            .getLong(eventDTO.getMetadata(), FieldName.DeliveryCooling.OFD_DATE_TIME.toString());
        if (promisedDeliveryDateTime.isPresent() && ofdDateTime.isPresent()) {
          // Both times are truncated to midnight in IST, so only the calendar day
          // is compared. For example, OFD on the 10th and promise on the 11th give DRS_DISPATCH.
          // OFD on the same day as the promise, or later, gives DRS_NOT_CLOSED.
          DateTime ofdDay = new DateTime(ofdDateTime.get(), TimeUtils.IST).withMillisOfDay(0);
          DateTime promisedDeliveryDay = new DateTime(promisedDeliveryDateTime.get(), TimeUtils.IST).withMillisOfDay(0);
          if (ofdDay.isBefore(promisedDeliveryDay)) {
            return MetricName.DELIVERY_COOLING_DRS_DISPATCH;
          }
          else {
            return MetricName.DELIVERY_COOLING_DRS_NOT_CLOSED;
          }
        }
        // A DRS dispatch without both PROMISED_DELIVERY_DATE_TIME and OFD_DATE_TIME gets no
        // metric, and so gets an invalid timer.
        return null;
      }

      case CN_RECEIVED_AT_OU: {
        Optional<Long> arrivalTimeAtOU = CpbSummaryUtils.getLong(eventDTO.getMetadata(),
            FieldName.DeliveryCooling.ARRIVAL_TIME.name());

        Optional<Long> promisedDeliveryTime = CpbSummaryUtils.getLong(eventDTO.getMetadata(),
            FieldName.DeliveryCooling.PROMISED_DELIVERY_DATE_TIME.toString());

        if ((arrivalTimeAtOU.isPresent()) && (promisedDeliveryTime.isPresent())) {
          // These day boundaries use IST, the same zone as the 2 AM check below.
          DateTime arrivalDay = new DateTime(arrivalTimeAtOU.get(), TimeUtils.IST).withMillisOfDay(0);
          DateTime promisedDeliveryDay = new DateTime(promisedDeliveryTime.get(), TimeUtils.IST).withMillisOfDay(0);
          // Starts from the current time, but the next line overwrites it, so only the constant
          // set there matters.
          LocalTime localTime = new LocalTime(DateTimeZone
              .forTimeZone(TimeZone.getTimeZone("Asia/Kolkata")));
          // 7200000 ms is 2 h, that is 02:00:00.000.
          localTime = localTime.withMillisOfDay(7200000);
          // Milliseconds since midnight of the arrival in Asia/Kolkata, which are compared against
          // the 2 AM value.
          long arrivalTimeSanitied = new DateTime(arrivalTimeAtOU.get(),
              DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Kolkata")))
              .getMillisOfDay();
          log.info("Getting the metric name for cnId={}, locaTime2AMMills={}, arrivalTimeSanitied={}, arrivalTimeAtOu={}",
              eventDTO.getEntityId(), localTime.getMillisOfDay(),
              arrivalTimeSanitied, arrivalTimeAtOU);
          // Gives PRE_2AM when the arrival falls on an earlier day than the promise, or at or
          // before 02:00 on any day. Example: with the promise on the 11th, an arrival at 01:30 on
          // the 11th gives 5400000 <= 7200000, so PRE_2AM. An arrival at 03:00 on the 11th gives
          // 10800000 > 7200000 on the same day, so POST_2AM.
          if (arrivalDay.isBefore(promisedDeliveryDay) || (!(arrivalTimeSanitied > localTime.getMillisOfDay()))) {
            return MetricName.DELIVERY_COOLING_PRE_2AM;
          }
          else {
            return MetricName.DELIVERY_COOLING_POST_2AM;
          }
        }
        log.debug("Couldn't get metric name as ARRIVAL_TIME_AT_OU or PROMISED_DELIVERY_DATE_TIME not present for eventDTO {}", eventDTO);
        return null;
      }

      default:
        log.debug("Default case for getting metric name in Delivery cooling enricher service returns null {}", eventDTO);
        return null;
    }
  }

  /**
   * Maps each of the three handled event names to its enrichment function. Any other name returns
   * null after an error log, so callers must check the result before applying it.
   */
  BiFunction<EventDTO, Throwable, DeliveryCoolingTimerDTO> getEnricher(EventDTO value) {

    switch (value.getEventName()) {

      case CN_DELIVERY:
        log.debug("CN_DELIVERY {}, Enriching input {}", this.getClass().getName(), value);
        return enricherCnDelivery();
      case CN_DRS_DISPATCH:
        log.debug("CN_DRS_DISPATCH {}, Enriching input {}", this.getClass().getName(), value);
        return enricherCnDRSDispatch();
      case CN_RECEIVED_AT_OU:
        log.debug("CN_RECEIVED_AT_OU {}, Enriching input {}", this.getClass().getName(), value);
        return enricherCnReceivedAtOu();
      default:
        log.error("Enricher not defined. Unknown event {}", value.getEventName());
        return null;
    }
  }

  /**
   * Behaves the same as enricherCnReceivedAtOu. The metric and the cancellations still differ,
   * because they come from the event name.
   */
  private BiFunction<EventDTO, Throwable, DeliveryCoolingTimerDTO> enricherCnDRSDispatch() {
    return (eventDTO, throwable) -> getDeliveryCoolingTimerDTO(eventDTO);
  }

  /**
   * Builds the timer inline rather than through getDeliveryCoolingTimerDTO. It sets taskName
   * CPB_SUMMARY and ignores SCHEDULED_TIME. Validity depends only on the metric, which for
   * CN_DELIVERY is always non-null.
   */
  private BiFunction<EventDTO, Throwable, DeliveryCoolingTimerDTO> enricherCnDelivery() {
    return (eventDTO, throwable) -> {

      DeliveryCoolingTimerDTO deliveryCoolingTimerDTO = DeliveryCoolingTimerDTO.builder()
          .callbackStatus(CallbackStatus.DORMANT).taskName(TaskName.CPB_SUMMARY)
          .ingestionTime(new DateTime(TimeUtils.IST)
              .getMillis())
          .payload(prepareDeliveryCoolingPayload(eventDTO)).metricName(getMetricName(eventDTO))
          .timeUnit(TimeUnit.SECONDS)
          .taskStatus(TimerTaskStatus.INIT)
          .createdAt(new DateTime(TimeUtils.IST).getMillis())
          .lastUpdatedAt(new DateTime(TimeUtils.IST).getMillis())
          .createdBy(UserAgent.CPB_SUMMARY_INTERNAL)
          .build();
      deliveryCoolingTimerDTO.setCancellableMetrics(getCancellables(eventDTO));
      setValidity(deliveryCoolingTimerDTO);
      log.debug(AFTER_ENRICHMENT, deliveryCoolingTimerDTO);
      return deliveryCoolingTimerDTO;
    };

  }


}
