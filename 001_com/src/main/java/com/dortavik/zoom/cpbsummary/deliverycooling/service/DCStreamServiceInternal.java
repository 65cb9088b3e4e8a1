/*
 * Defines three Kafka Streams topologies, wired one after another by run(). The enricher topology
 * keeps delivery events, DRS dispatch events and received-at-OU events that pass date checks,
 * enriches them into DeliveryCoolingTimerDTOs, and writes the valid ones as JSON to the sink
 * topic. The timer topology drops timer DTOs that are past due, cancels and reschedules timers
 * through the timer service, and forwards the rest. The callback topology hands each DTO to a
 * handler chosen by its metric name, then forwards it. All three share one ObjectMapper and drop
 * any record that fails serialisation, after logging it.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.deliverycooling.config.DCCallbackTopicNameConfig;
import com.dortavik.zoom.cpbsummary.deliverycooling.config.DCTimerTopicNameConfig;
import com.dortavik.zoom.cpbsummary.deliverycooling.config.DCTopicNameConfig;
import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingTimerDTO;
import com.dortavik.zoom.cpbsummary.deliverycooling.exceptions.DeliveryCoolingException;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.cpbsummary.enums.FieldName;
import com.dortavik.zoom.cpbsummary.utils.CpbSummaryUtils;
import com.dortavik.zoom.kairos.constants.TimeUtils;
import com.dortavik.zoom.kairos.enums.TimerTaskType;

import java.util.Optional;
import java.util.function.Predicate;

import org.apache.kafka.streams.kstream.KStream;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
class DCStreamServiceInternal {

  private static final Logger log = LoggerFactory.getLogger(DCStreamServiceInternal.class);

  private final DCEnricherService dcEnricherService;

  private final DCTopicNameConfig dcTopicNameConfig;

  private final DCTimerTopicNameConfig dcTimerTopicNameConfig;

  private final DCCallbackTopicNameConfig dcCallbackTopicNameConfig;

  private final ObjectMapper objectMapper;

  private final DCTimerServiceInternal dcTimerServiceInternal;

  private final DCStream dcStream;

  private final DCTimerStream dcTimerStream;

  private final DCCallbackStream dcCallBackStream;

  private final DCPreAndPost2AMCallback dcPreAndPost2AMCallback;

  private final DCDrsNotClosedCallback dCDrsNotClosedCallback;

  @Autowired
  public DCStreamServiceInternal(ObjectMapper objectMapper, DCEnricherService dcEnricherService, DCTopicNameConfig dcTopicNameConfig,
                                 DCTimerTopicNameConfig dcTimerTopicNameConfig, DCCallbackTopicNameConfig dcCallbackTopicNameConfig,
                                 DCTimerServiceInternal dcTimerServiceInternal, DCStream dcStream, DCTimerStream dcTimerStream,
                                 DCCallbackStream dcCallBackStream, DCPreAndPost2AMCallback dcPreAndPost2AMCallback,
                                 DCDrsNotClosedCallback dCDrsNotClosedCallback) {

    this.dcEnricherService = dcEnricherService;
    this.dcTopicNameConfig = dcTopicNameConfig;
    this.objectMapper = objectMapper;
    this.dcTimerTopicNameConfig = dcTimerTopicNameConfig;
    this.dcCallbackTopicNameConfig = dcCallbackTopicNameConfig;
    this.dcTimerServiceInternal = dcTimerServiceInternal;
    this.dcStream = dcStream;
    this.dcTimerStream = dcTimerStream;
    this.dcCallBackStream = dcCallBackStream;
    this.dcPreAndPost2AMCallback = dcPreAndPost2AMCallback;
    this.dCDrsNotClosedCallback = dCDrsNotClosedCallback;
  }

  /**
   * Reads EventDTOs from dcStream's source topics and drops null values. It keeps events that
   * match any of the three predicates, then maps each kept event to a DeliveryCoolingTimerDTO
   * using the enricher chosen for that event.
   */
  private KStream<String, DeliveryCoolingTimerDTO> getEnrichedStream() {
    return dcStream.getSourceStream(dcStream.getSourceTopic(), dcTopicNameConfig.getSourceTopics(), EventDTO.class, dcStream.getStreamsBuilder()).filter((key, value) -> {
      if (value != null) {
        // The predicates are tested in order (delivery, then DRS dispatch, then received-at-OU)
        // and testing stops at the first match. An event that passes any one of them is kept.
        boolean filtered = cnDeliveryPredicate().or(cnDRSDispatchPredicate()).or(cnReceivedAtOuPredicate()).test(value);
        log.info("Filtering DCStreamServiceInternal with eventID {}, eventName {}, eventGUID {} , eventUID {}, filtered {}", value.getEntityId(), value.getEventName(), value.getEventGUID(), value.getEventUID(), filtered);
        return filtered;
      } else {
        log.info("Value is null");
        return false;
      }
    }).mapValues(value -> dcEnricherService.enrich(value, dcEnricherService.getEnricher(value), dcStream.getSourceTopic(), dcStream.getSinkTopic()));
  }

  /**
   * Each build method wires its own source stream from its own stream object. The three topologies
   * share only the injected services and the ObjectMapper.
   */
  void run() {
    buildEnricherTopology();
    buildTimerTopology();
    buildCallBackTopology();
  }

  private void buildCallBackTopology() {
    log.debug("Building DC-CallBack Topology");
    // Records with a null value or null metric name are dropped before the switch, which
    // therefore always sees a metric name.
    dcCallBackStream.getSourceStream(dcCallbackTopicNameConfig.getDCCallbackSourceTopic(), dcCallbackTopicNameConfig.getSourceTopics(), DeliveryCoolingTimerDTO.class, dcCallBackStream.getStreamsBuilder()).filter((key, value) -> value != null && value.getMetricName() != null).peek((key, value) -> {
      // PRE_2AM and POST_2AM go to the same handler, and DRS_NOT_CLOSED and DRS_DISPATCH go to the
      // other. Any other metric name is only logged. Because peek does not filter, such records
      // still reach the sink.
      switch (value.getMetricName()) {
        case DELIVERY_COOLING_POST_2AM:
          dcPreAndPost2AMCallback.processDTO(value);
          break;
        case DELIVERY_COOLING_PRE_2AM:
          dcPreAndPost2AMCallback.processDTO(value);
          break;
        case DELIVERY_COOLING_DRS_NOT_CLOSED:
          dCDrsNotClosedCallback.processDTO(value);
          break;
        case DELIVERY_COOLING_DRS_DISPATCH:
          dCDrsNotClosedCallback.processDTO(value);
          break;
        default:
          log.info("DCCallbackTopology received dto with mismatched metricname ={}", value.getMetricName());
      }
    }).mapValues(value -> {
      try {
        return Optional.ofNullable(objectMapper.writeValueAsString(value));
      } catch (JsonProcessingException e) {
        log.error("Callback topology Exception occurred while writing in string {}", value, e);
        return Optional.empty();
      }
    }).filter((key, value) -> value.isPresent()).mapValues(Optional::get).to(dcCallbackTopicNameConfig.getDCCallbackSinkTopic());
  }

  private void buildTimerTopology() {
    log.debug("Building timer topology");
    // Records without a metric name are dropped before fillTaskType runs. fillTaskType assigns the
    // task type that the next filter branches on.
    dcTimerStream.getSourceStream(dcTimerTopicNameConfig.getTimerSourceTopic(), dcTimerTopicNameConfig.getSourceTopics(), DeliveryCoolingTimerDTO.class, dcTimerStream.getStreamsBuilder()).filter((key, value) -> value.getMetricName() != null).mapValues(dcTimerServiceInternal::fillTaskType).filter((key, value) -> {
      // A scheduled time earlier than the current instant is dropped at once, without cancelling
      // any existing timers. For example, a time 1000 ms before now is dropped. A null scheduled
      // time passes this check.
      if (value.getScheduledTime() != null && value.getScheduledTime() < DateTime.now(TimeUtils.IST).getMillis()) {
        log.info("ScheduledTime={} is before the present time for the Metric={},cnId={}", value.getScheduledTime(), value.getMetricName(), value.getPayload().getCnId());
        return false;
      }
      // Every task type except IGNORE cancels the existing timers, and that includes DEFAULT. As a
      // result, DEFAULT only cancels, IGNORE does nothing, and every other type cancels,
      // reschedules and is forwarded.
      if (value.getTaskType() != TimerTaskType.IGNORE) {
        log.info("Cancelling TimerTasks for dto with metricName={} and key={}", value.getMetricName(), key);
        dcTimerServiceInternal.cancelTimers(value);
      }
      return value.getTaskType() != TimerTaskType.DEFAULT && value.getTaskType() != TimerTaskType.IGNORE;
    }).peek((key, value) -> {
      try {
        log.debug("Updating timers for metric name {}", value.getMetricName());
        dcTimerServiceInternal.updateTimers(value);
      } catch (DeliveryCoolingException e) {
        log.error("Exception occurred while updating delivery cooling timers", e);
      }
    }).mapValues(value -> {
      try {
        return Optional.ofNullable(objectMapper.writeValueAsString(value));
      } catch (JsonProcessingException e) {
        log.error("Build timer topology Exception occured while writing in string {}", value, e);
        return Optional.empty();
      }
    }).filter((key, value) -> value.isPresent()).mapValues(Optional::get).to(dcTimerTopicNameConfig.getTimerSinkTopic());
  }

  private void buildEnricherTopology() {
    log.debug("Building enricher topology");
    // Only enriched DTOs marked valid are serialised and written to the sink.
    getEnrichedStream().filter((key, value) -> {
      log.debug("Class name {}, Value received {}, isValid {}", getClass().getName(), value, value.getIsValid());
      return value.getIsValid();
    }).mapValues(value -> {
      try {
        return Optional.ofNullable(objectMapper.writeValueAsString(value));
      } catch (JsonProcessingException e) {
        log.error("Exception occured {}", value, e);
        return Optional.empty();
      }
    }).filter((key, value) -> {
      log.debug("Class name {}, Filtering value received {}, isPresent {}", getClass().getName(), value, value.isPresent());
      return value.isPresent();
    }).mapValues(Optional::get).to(dcStream.getSinkTopic());
  }

  /**
   * The event must be CN_RECEIVED_AT_OU, and at least one of the four metadata flags must be true;
   * a missing flag counts as false. It must also arrive before the cutoff. Because &&
   * short-circuits, the date check runs only when the name and a flag already match.
   */
  Predicate<EventDTO> cnReceivedAtOuPredicate() {
    return eventDTO -> EventName.CN_RECEIVED_AT_OU == eventDTO.getEventName() && (CpbSummaryUtils.getBoolean(eventDTO.getMetadata(), FieldName.Common.IS_ASSUMED_DST_PC.name()).orElse(false) || CpbSummaryUtils.getBoolean(eventDTO.getMetadata(), FieldName.Common.IS_ASSUMED_DST_BO.name()).orElse(false) || CpbSummaryUtils.getBoolean(eventDTO.getMetadata(), FieldName.Common.IS_INTRACITY_BO.name()).orElse(false) || CpbSummaryUtils.getBoolean(eventDTO.getMetadata(), FieldName.Common.IS_INTRACITY_PC.name()).orElse(false)) && arrivalBeforeLocationDeliveryCutoffTimeAndCPD(eventDTO);
  }

  /**
   * Returns false if the cutoff, the arrival time or the promised time is missing from the
   * metadata. Otherwise it compares IST calendar days. An arrival day earlier than the promised
   * day returns true, and a later one returns false. On the same day, arrival must be strictly
   * before the cutoff time of day. For example, with a cutoff of 64,800,000 ms (18:00), an arrival
   * at 17:30 returns true and one at 18:00 returns false.
   */
  private boolean arrivalBeforeLocationDeliveryCutoffTimeAndCPD(EventDTO evetDTO) {
    Optional<Long> deliveryCutoffTime = CpbSummaryUtils.getLong(evetDTO.getMetadata(), FieldName.DeliveryCooling.LOCATION_DELIVERY_CUTOFF_TIME.toString());
    Optional<Long> arrivalTime = CpbSummaryUtils.getLong(evetDTO.getMetadata(), FieldName.DeliveryCooling.ARRIVAL_TIME.toString());
    Optional<Long> promisedDeliveryTime = CpbSummaryUtils.getLong(evetDTO.getMetadata(), FieldName.DeliveryCooling.PROMISED_DELIVERY_DATE_TIME.toString());
    if (deliveryCutoffTime.isPresent() && arrivalTime.isPresent() && promisedDeliveryTime.isPresent()) {
      DateTime arrivalDateTime = new DateTime(arrivalTime.get(), TimeUtils.IST);
      DateTime promisedDeliveryDateTime = new DateTime(promisedDeliveryTime.get(), TimeUtils.IST);
      // The cutoff is treated as milliseconds since midnight on the promised day. Joda accepts
      // only 0 to 86,399,999 here and throws an IllegalFieldValueException for any other value.
      DateTime toCompare = promisedDeliveryDateTime.withMillisOfDay(deliveryCutoffTime.get().intValue());
      log.info("CnId={}, arrivalDateTime={},toCompare={}, promisedDeliveryDateTime={},deliveryCutoffTime={},arrivalTimeInMills={},promisedInMills{}", evetDTO.getEntityId(), arrivalDateTime, toCompare, promisedDeliveryDateTime, deliveryCutoffTime.get(), arrivalTime.get(), promisedDeliveryTime.get());
      // Setting both times to midnight IST makes the day comparisons below ignore the time of day.
      DateTime arrivalDay = arrivalDateTime.withMillisOfDay(0);
      DateTime promisedDeliveryDay = promisedDeliveryDateTime.withMillisOfDay(0);

      if (arrivalDay.isBefore(promisedDeliveryDay)) {
        return true;
      }
      if (arrivalDay.isAfter(promisedDeliveryDay)) {
        return false;
      }
      return arrivalDateTime.isBefore(toCompare);
    }
      return false;
  }

  /**
   * CN_DELIVERY events pass with no metadata checks.
   */
  Predicate<EventDTO> cnDeliveryPredicate() {
    return eventDTO -> EventName.CN_DELIVERY == eventDTO.getEventName();
  }

  /**
   * A CN_DRS_DISPATCH event passes when its OFD date is on or before its promised delivery date,
   * comparing IST days. For example, OFD on the 9th at 23:00 against a promise on the 10th at
   * 08:00 passes, and OFD on the 11th fails. If either value is missing, the event fails.
   */
  Predicate<EventDTO> cnDRSDispatchPredicate() {
    return eventDTO -> {
      if (EventName.CN_DRS_DISPATCH == eventDTO.getEventName()) {
        Optional<Long> promisedDeliveryDateTime = CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.DeliveryCooling.PROMISED_DELIVERY_DATE_TIME.toString());
        Optional<Long> ofdDateTime = CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.DeliveryCooling.OFD_DATE_TIME.toString());
        boolean value;
        if (promisedDeliveryDateTime.isPresent() && ofdDateTime.isPresent()) {
          value = !new DateTime(ofdDateTime.get(), TimeUtils.IST).withMillisOfDay(0).isAfter(new DateTime(promisedDeliveryDateTime.get(), TimeUtils.IST).withMillisOfDay(0));
        } else {
          log.info("Either of PromisedDeliveryDatTime= {} or OFD_datetime ={}is not present ", promisedDeliveryDateTime, ofdDateTime);
          value = false;
        }
        log.debug("Filetred={} for CN_DRS_DISPATCH for cnId={}", value, eventDTO.getEntityId());
        return value;
      }
      log.debug("Filetred={} for CN_DRS_DISPATCH for cnId={}", false, eventDTO.getEntityId());
      return false;
    };
  }
}
