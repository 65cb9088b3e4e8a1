/*
 * Consumes the invoice creation acknowledgement event. It either re-triggers discount log events
 * or forces a new status onto the invoice's cn books in batches. The whole handle call runs in one
 * Spring transaction under a lock keyed by invoice number. A batch that reports no change aborts
 * the event with an unchecked billing exception.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.google.common.collect.Lists;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.zoom.billing.dto.CNBookStatusUpdateDTO;
import com.dortavik.zoom.billing.dto.InvoiceCreationAckPayload;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.InvoicingEventPayload;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ClientDiscountHelperService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;
import com.dortavik.zoom.billing.service.ConsignmentDiscountLogService;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
public class InvoiceCreationAckHandler implements ConsumerHandler<InvoiceCreationAckPayload> {

  /**
   * The largest number of cn book ids sent in one forced status update; 6000 ids, for example, go
   * out as batches of 2500, 2500 and 1000.
   */
  private static final int STATUS_UPDATE_BATCH_SIZE = 2500;

  @Autowired
  @Qualifier("defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired private ConsignmentBookService consignmentBookService;
  @Autowired private ConsignmentDiscountLogService consignmentDiscountLogService;
  @Autowired private ClientDiscountHelperService clientDiscountHelperService;
  @Autowired private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

  @PostConstruct
  private void init() {
    serviceConsumer.register(this, InvoicingEventPayload.INVOICE_CREATION_ACK.name());
  }

  /**
   * The billing exception is unchecked, since handle declares no throws. By Spring's default rule
   * it rolls back the transaction, including batches whose status already changed.
   */
  @Override
  @Transactional
  @Locks({
    // The lock key is read from the payload's invoice number, the same value getKey returns.
    @Lock(ns = LockNamespace.INVOICE_CREATION_ACK, key = "#{#args[0].invoiceNumber}"),
  })
  public void handle(InvoiceCreationAckPayload acknowledmentPayload) {
    log.info("Handling invoice creation acknowledgement event.. - {}", acknowledmentPayload);
    try {
      // A null flag counts as false. When the flag is true, the ids are parsed to longs and handed
      // to the discount log service, and no status is changed. A non-numeric id throws and is
      // rewrapped below.
      if(BooleanUtils.isTrue(acknowledmentPayload.getTriggerDiscountLogs())) {
        consignmentDiscountLogService.triggerEventToInvoicing(
            acknowledmentPayload.getCnBookIds().stream().map(Long::parseLong).collect(Collectors.toList()));
        return;
      }
      // Lists.partition gives consecutive views of the id list; only the last batch may be
      // smaller.
      List<List<String>> batchedCnBookIds =
          Lists.partition(acknowledmentPayload.getCnBookIds(), STATUS_UPDATE_BATCH_SIZE);
      for (List<String> cnBookIds : batchedCnBookIds) {
        // The target status is parsed from the payload's status name on every batch, so an unknown
        // name fails the first batch before any update.
        Boolean statusChanged =
            consignmentBookService.changeCnBookStatusByForce(
                new CNBookStatusUpdateDTO(
                    cnBookIds, CnBookStatus.valueOf(acknowledmentPayload.getCnBookStatus())));
        if (!statusChanged) {
          log.warn(
              "Could not change status to billed for cnbook ids for Invoice {}",
              acknowledmentPayload.getInvoiceNumber());
          // The catch below also catches this exception and rewraps it, so the final message
          // carries both prefixes.
          throw new ZoomBillingException(
              "Could not change status to billed for cnbook ids for Invoice "
                  + acknowledmentPayload.getInvoiceNumber());
        }
      }
    } catch (Exception e) {
      log.warn("Error occoured - {}", ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException(
          "Exception in handling invoice creation acknowledgement event. Error - "
              + e.getMessage());
    }
    log.info("Successfully handled invoice creation acknowledgement event - {}", acknowledmentPayload);
  }

  /**
   * The key is the invoice number, not a cn book id.
   */
  @Override
  public String getKey(InvoiceCreationAckPayload payload) {
    return payload.getInvoiceNumber();
  }
}
