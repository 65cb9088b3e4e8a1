/*
 * Turns a delivery pending alert event into a DeliveryPendingDTO. enrich applies the function
 * built by enricher() to the event, passing along an exception that carries the event text. That
 * function starts from a builder with fixed defaults, copies only the metadata values that are
 * present, then derives the metric name from the reason text and marks the record valid only when
 * a reason was set. DeliveryPendingStreamService calls enrich with enricher() for every event that
 * survives its event-name filter.
 */
package com.dortavik.zoom.cpbsummary.deliverypending.service;

import com.dortavik.zoom.cpbsummary.deliverypending.dto.DeliveryPendingDTO;
import com.dortavik.zoom.cpbsummary.deliverypending.exceptions.DeliveryPendingException;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.AlertType;
import com.dortavik.zoom.cpbsummary.enums.ConsignmentStatus;
import com.dortavik.zoom.cpbsummary.enums.FieldName;
import com.dortavik.zoom.cpbsummary.enums.MetricName;
import com.dortavik.zoom.cpbsummary.utils.CpbSummaryUtils;
import com.dortavik.zoom.kairos.constants.TimeUtils;
import com.dortavik.zoom.kairos.enricher.Enricher;
import com.dortavik.zoom.kairos.enums.UserAgent;

import java.util.Optional;
import java.util.function.BiFunction;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DeliveryPendingEnricherService implements Enricher<EventDTO, DeliveryPendingDTO> {

  private static final Logger log = LoggerFactory.getLogger(DeliveryPendingEnricherService.class);

  /**
   * Returns the mapping lambda; the builder seeds consignment id, event name, the default metric
   * DELIVERY_PENDING, the creator and two IST timestamps, and metadata values are layered on top
   * afterwards.
   */
  BiFunction<EventDTO, Throwable, DeliveryPendingDTO> enricher() {
    return (eventDTO, throwable) -> {
      // createdAt and lastUpdatedAt come from two separate DateTime.now calls, so they can differ
      // slightly.
      DeliveryPendingDTO deliveryPendingDTO =
          DeliveryPendingDTO.builder()
              .consignmentId(eventDTO.getEntityId())
              .eventName(eventDTO.getEventName())
              .metricName(MetricName.DELIVERY_PENDING)
              .createdBy(UserAgent.CPB_SUMMARY_INTERNAL)
              .createdAt(DateTime.now(TimeUtils.IST).getMillis())
              .lastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis())
              .build();
      // Each lookup yields an Optional, and a key missing from the metadata leaves the matching
      // DTO field untouched further down.
      Optional<String> reason =
          CpbSummaryUtils.getString(eventDTO.getMetadata(), FieldName.DeliveryPending.REASON.name());
      Optional<String> situation =
          CpbSummaryUtils.getString(eventDTO.getMetadata(), FieldName.DeliveryPending.SITUATION.name());
      Optional<String> remarks =
          CpbSummaryUtils.getString(eventDTO.getMetadata(), FieldName.DeliveryPending.REMARKS.name());
      Optional<Long> reachedSince =
          CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.DeliveryPending.REACHED_SINCE.name());
      Optional<String> cnote =
          CpbSummaryUtils.getString(eventDTO.getMetadata(), FieldName.Common.CNOTE.name());
      Optional<Long> locationId =
          CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.Common.LOCATION_ID.name());
      Optional<Long> clientId =
          CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.Common.CLIENT_ID.name());
      Optional<Long> alertCreatedAt =
          CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.DeliveryPending.ALERT_CREATED_AT.name());
      // The key name comes from FieldName.DeliveryCooling, so renaming that constant changes what
      // is read here.
      Optional<Long> promisedDeliveryDateTime =
          CpbSummaryUtils.getLong(
              eventDTO.getMetadata(),
              FieldName.DeliveryCooling.PROMISED_DELIVERY_DATE_TIME.name());
      Optional<String> locationName =
          CpbSummaryUtils.getString(eventDTO.getMetadata(), FieldName.Common.LOCATION_NAME.name());
      Optional<String> clusterName =
          CpbSummaryUtils.getString(eventDTO.getMetadata(), FieldName.Common.CLUSTER_NAME.name());
      Optional<AlertType> alertType =
          CpbSummaryUtils.getAlertType(eventDTO.getMetadata(), FieldName.DeliveryPending.ALERT_TYPE.name());
      Optional<ConsignmentStatus> consignmentStatus =
          CpbSummaryUtils.getConsignmentStatus(
              eventDTO.getMetadata(), FieldName.Common.CONSIGNMENT_STATUS.name());
      Optional<Long> responsibleUserId =
          CpbSummaryUtils.getLong(eventDTO.getMetadata(), FieldName.Common.RESPONSIBLE_USER_ID.name());
      Optional<String> responsibleUserName =
          CpbSummaryUtils.getString(eventDTO.getMetadata(), FieldName.Common.RESPONSIBLE_USER_NAME.name());

      // Setters run only for values that are present, so an absent key never overwrites a builder
      // value with null.
      reason.ifPresent(deliveryPendingDTO::setReason);
      situation.ifPresent(deliveryPendingDTO::setSituation);
      remarks.ifPresent(deliveryPendingDTO::setRemarks);
      reachedSince.ifPresent(deliveryPendingDTO::setReachedSince);
      cnote.ifPresent(deliveryPendingDTO::setCnote);
      clientId.ifPresent(deliveryPendingDTO::setClientId);
      locationId.ifPresent(deliveryPendingDTO::setLocationId);
      locationName.ifPresent(deliveryPendingDTO::setLocationName);
      clusterName.ifPresent(deliveryPendingDTO::setClusterName);
      promisedDeliveryDateTime.ifPresent(deliveryPendingDTO::setPromisedDeliveryDateTime);
      alertCreatedAt.ifPresent(deliveryPendingDTO::setAlertCreatedAt);
      alertType.ifPresent(deliveryPendingDTO::setAlertType);
      consignmentStatus.ifPresent(deliveryPendingDTO::setConsignmentStatus);
      // The id is set unconditionally to the entity id, the same value the builder used for
      // consignmentId.
      deliveryPendingDTO.setId(eventDTO.getEntityId());
      responsibleUserId.ifPresent(deliveryPendingDTO::setResponsibleUserId);
      responsibleUserName.ifPresent(deliveryPendingDTO::setResponsibleUserName);
      // Both calls read the reason, so they must run after the reason is copied; moved earlier,
      // every record would keep DELIVERY_PENDING and be marked invalid.
      updateMetricName(deliveryPendingDTO);
      setValidity(deliveryPendingDTO);
      log.debug("After enrichment returning DeliveryPendingDTO {}", deliveryPendingDTO);
      return deliveryPendingDTO;
    };
  }

  // Only entries that carry a reason are considered valid
  private void setValidity(@NotNull DeliveryPendingDTO deliveryPendingDTO) {
    // A blank but non-null reason still counts as valid; DeliveryPendingStreamService drops every
    // record where this flag is false.
    deliveryPendingDTO.setIsValid(deliveryPendingDTO.getReason() != null);
  }

  /**
   * The result is whatever enrichFunction returns; a null input fails with a NullPointerException
   * at toString before the function is ever called.
   */
  @Override
  public DeliveryPendingDTO enrich(
      EventDTO input,
      BiFunction<EventDTO, Throwable, DeliveryPendingDTO> enrichFunction,
      String inTopic,
      String outTopic) {
    DeliveryPendingException deliveryPendingException =
        new DeliveryPendingException("Exception occurred in enriching %s", input.toString());
    return enrichFunction.apply(input, deliveryPendingException);
  }

  // Maps the free-text reason onto a metric category; unmatched reasons keep DELIVERY_PENDING
  private void updateMetricName(@NotNull DeliveryPendingDTO deliveryPendingDTO) {
    // containsIgnoreCase returns false for a null reason, so such records keep DELIVERY_PENDING.
    // The first matching branch wins: a reason of "Uncontrolled delay by consignee" matches here
    // and becomes UNCONTROLLED_DELAY, not CONSIGNEE_ISSUES.
    if (StringUtils.containsIgnoreCase(deliveryPendingDTO.getReason(), "Uncontrolled Delay")) {
      deliveryPendingDTO.setMetricName(MetricName.DELIVERY_PENDING_UNCONTROLLED_DELAY);
    } else if (StringUtils.containsIgnoreCase(deliveryPendingDTO.getReason(), "Consignee")) {
      // The match is a case-insensitive substring test, so "consignee not available" maps here.
      // "Consignor requested to hold" does not contain "Consignee" and falls through to the last
      // branch.
      deliveryPendingDTO.setMetricName(MetricName.DELIVERY_PENDING_CONSIGNEE_ISSUES);
    } else if (StringUtils.containsIgnoreCase(deliveryPendingDTO.getReason(), "'To Pay' amount not ready")) {
      deliveryPendingDTO.setMetricName(MetricName.DELIVERY_PENDING_CONSIGNEE_ISSUES);
    } else if (StringUtils.containsIgnoreCase(deliveryPendingDTO.getReason(), "Contact person not reachable")) {
      deliveryPendingDTO.setMetricName(MetricName.DELIVERY_PENDING_CONSIGNEE_ISSUES);
    } else if (StringUtils.containsIgnoreCase(deliveryPendingDTO.getReason(), "Appointment Delivery")) {
      deliveryPendingDTO.setMetricName(MetricName.DELIVERY_PENDING_CONSIGNEE_ISSUES);
    } else if (StringUtils.containsIgnoreCase(deliveryPendingDTO.getReason(), "Consignor requested to hold")) {
      deliveryPendingDTO.setMetricName(MetricName.DELIVERY_PENDING_CONSIGNEE_ISSUES);
    }

  }
}
