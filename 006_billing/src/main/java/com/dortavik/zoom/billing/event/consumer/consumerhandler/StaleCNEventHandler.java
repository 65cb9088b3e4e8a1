/*
 * Handles consignments going stale. It is registered under CN_STALE_FINANCE, and handle asks the
 * update service to mark the consignment book stale. Only when the service reports that it did,
 * handle marks the book's discount batch dirty and nullifies the cnote's insurance policy. All
 * three steps run in one transaction and one try block, so any failure is logged at warn level and
 * rethrown as ZoomBillingException with just the message.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.zoom.billing.dto.LiteConsignmentBookPayload;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.BatchDiscountService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;
import com.dortavik.zoom.billing.service.PolicyIssueService;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
public class StaleCNEventHandler implements ConsumerHandler<LiteConsignmentBookPayload> {

    @Autowired
    @Qualifier("defaultEventConsumer")
    private ServiceConsumer baseConsumer;

    @Autowired
    private ConsignmentBookService consignmentBookService;

    @Autowired
    private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

    @Autowired
    private BatchDiscountService batchDiscountService;

    @Autowired
    private PolicyIssueService policyIssueService;

    @PostConstruct
    private void init() {
        baseConsumer.register(this, ZoomEventName.CN_STALE_FINANCE.name());
    }

    @Override
    @Transactional
    public void handle(LiteConsignmentBookPayload liteConsignmentBookPayload) {
        log.info("Handling Stale Consignment payload.... - {}", liteConsignmentBookPayload);
        try {
            // The returned flag gates the follow-up work; on false nothing else here runs, and
            // success is still logged.
            boolean markedStale = consignmentBookUpdateManagerService.handleStaleCN(liteConsignmentBookPayload);
            if (markedStale) {
                // The book is re-read by cnote after the stale update, so the batch step works
                // from the row as it stands after handleStaleCN.
                final ConsignmentBook cnote_with_last_batch_number = consignmentBookService
                        .getByCnote(liteConsignmentBookPayload.getCnote(), false);
                // A missing book skips only the batch step; the policy is still nullified.
                if (cnote_with_last_batch_number != null) {
                    batchDiscountService.markBatchDirty(cnote_with_last_batch_number);
                }
                // Runs last, after the batch step, and needs only the cnote.
                policyIssueService.nullifyPolicy(liteConsignmentBookPayload.getCnote());
            }
        }
        catch (Exception e) {
            log.warn("Error occurred - {}", ExceptionUtils.getFullStackTrace(e));
            throw new ZoomBillingException(
                    "Exception in handling stale cnbook event. Error - " + e.getMessage());
        }
        log.info("successfully handled stale cnbook event - {}", liteConsignmentBookPayload);
    }

    @Override
    public String getKey(LiteConsignmentBookPayload payload) {
        // Keyed by consignment note, the same value used for the lookup and the policy call.
        return payload.getCnote();
    }

}
