/*
 * Consumes the change log acknowledgement event. It marks the acknowledged logs as consumed in one
 * of two services, chosen by the payload's change log type. A null type means NOTE, so untyped
 * payloads go to the change log service, while DISCOUNT goes to the discount log service. Any
 * failure, including a type string that matches no constant, is rethrown as a billing exception.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.billing.dto.ConsignmentChangeLogAckPayload;
import com.dortavik.zoom.billing.enums.ChangeLog.ChangeLogType;
import com.dortavik.zoom.billing.enums.InvoicingEventPayload;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentDiscountLogService;
import com.dortavik.zoom.billing.service.changelog.ChangeLogService;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class InvoiceChangeLogAckHandler implements ConsumerHandler<ConsignmentChangeLogAckPayload> {
  @Autowired
  @Qualifier("defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired private ChangeLogService changeLogService;
  @Autowired private ConsignmentDiscountLogService discountLogService;

  @PostConstruct
  private void init() {
    serviceConsumer.register(this, InvoicingEventPayload.CHANGE_LOG_ACK_EVENT.name());
  }

  @Override
  public void handle(ConsignmentChangeLogAckPayload acknowledmentPayload) {
    log.info("Handling change log acknowledgement event.. - {}", acknowledmentPayload);
    ObjectMapper om = new ObjectMapper();
    om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    try {
      // valueOf is case-sensitive and throws IllegalArgumentException for an unknown name such as
      // "note"; the catch below turns that into a billing exception.
      ChangeLogType changeLogType =
          acknowledmentPayload.getChangeLogType() == null
              ? ChangeLogType.NOTE
              : ChangeLogType.valueOf(acknowledmentPayload.getChangeLogType());
      switch (changeLogType) {
        case NOTE:
          changeLogService.markLogsAsConsumed(acknowledmentPayload);
          break;
        case DISCOUNT:
          discountLogService.markLogsAsConsumed(acknowledmentPayload);
          break;
        // Any other change log type is acknowledged without marking anything.
        default:
          break;
      }
    } catch (Exception e) {
      log.warn("Error occoured - {}", e);
      throw new ZoomBillingException(
          "Exception in handling change log acknowledgement event. Error - " + e.getMessage());
    }
    log.info("successfully handled change log acknowledgement event - {}", acknowledmentPayload);
  }

  /**
   * The key is the payload's cnote number.
   */
  @Override
  public String getKey(ConsignmentChangeLogAckPayload payload) {
    return payload.getCnoteNumber();
  }
}
