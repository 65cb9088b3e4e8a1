/*
 * Consumes the franchise GST passbook update event and hands each payload straight to the book
 * update manager for the GST passbook deduction. Nothing is caught here, so a service exception
 * reaches the consumer unwrapped. No success line is logged in that case.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.zoom.billing.dto.FranchiseConsignmentGstPayload;
import com.dortavik.zoom.billing.enums.InvoicingEventPayload;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;

import java.util.Optional;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class FranchiseGstPassbookUpdateEventHandler
    implements ConsumerHandler<FranchiseConsignmentGstPayload> {

  @Autowired
  @Qualifier("defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

  /**
   * Runs after injection and registers this handler under the GST passbook update event name.
   */
  @PostConstruct
  private void init() {
    serviceConsumer.register(this, InvoicingEventPayload.FRANCHISE_GST_PASSBOOK_UPDATE_EVENT.name());
  }

  @Override
  public void handle(FranchiseConsignmentGstPayload franchiseConsignmentGstPayload) {
    log.info("Handling Franchise GST deduction payload.... - {}", franchiseConsignmentGstPayload);
    consignmentBookUpdateManagerService.handleFranchiseGstPassbookDeduction(franchiseConsignmentGstPayload);
    log.info("successfully handled Franchise GST deduction event - {}", franchiseConsignmentGstPayload);
  }

  /**
   * The key is the cn book id, not a cnote.
   */
  @Override
  public String getKey(FranchiseConsignmentGstPayload payload) {
    return payload.getCnBookId();
  }

  /**
   * Supplies an event id only when clientRequestId has text. Null, "" and "  " all give an empty
   * Optional, so the consumer gets no id for such payloads.
   */
  @Override
  public Optional<String> getEventId(FranchiseConsignmentGstPayload payload) {
    return Optional.ofNullable(payload.getClientRequestId()).filter(StringUtils::isNotBlank);
  }
}
