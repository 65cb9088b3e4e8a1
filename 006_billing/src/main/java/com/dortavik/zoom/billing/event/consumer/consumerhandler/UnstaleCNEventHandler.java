/*
 * Reverses staleness. It is registered under CN_UNSTALE_FINANCE, and handle asks the update
 * service to unstale the consignment book, then re-reads the book by cnote. If the book exists,
 * its discount batch is marked dirty, and the cnote is then passed to the policy service's unstale
 * handling. The steps run in that fixed order inside one try block, and any failure is logged and
 * rethrown as ZoomBillingException with only the message.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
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

@Service
@Slf4j
public class UnstaleCNEventHandler implements ConsumerHandler<LiteConsignmentBookPayload> {

    @Autowired
    @Qualifier("defaultEventConsumer")
    private ServiceConsumer baseConsumer;

    @Autowired
    private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

    @Autowired
    private ConsignmentBookService consignmentBookService;

    @Autowired
    private BatchDiscountService batchDiscountService;

    @Autowired
    private PolicyIssueService policyIssueService;

    @PostConstruct
    private void init() {
        baseConsumer.register(this, ZoomEventName.CN_UNSTALE_FINANCE.name());
    }

    @Override
    public void handle(LiteConsignmentBookPayload liteConsignmentBookPayload) {
        log.info("Handling Un-Stale Consignment payload.... - {}", liteConsignmentBookPayload);
        ObjectMapper om = new ObjectMapper();
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            // Unlike the stale handler, no result is checked here: the batch and policy steps run
            // whenever this call returns normally.
            consignmentBookUpdateManagerService.handleUnstaleCN(liteConsignmentBookPayload);
            // Looked up after the unstale update, so the batch step sees the book as that update
            // left it.
            final ConsignmentBook cnote_with_last_batch_number = consignmentBookService
                    .getByCnote(liteConsignmentBookPayload.getCnote(), false);
            // A missing book skips only the batch step; the policy call below still runs.
            if (cnote_with_last_batch_number != null) {
                batchDiscountService.markBatchDirty(cnote_with_last_batch_number);
            }
            // Runs last and needs only the cnote from the payload.
            policyIssueService.handleUnstalePolicy(liteConsignmentBookPayload.getCnote());
        } catch (Exception e) {
            log.error("Error occurred - {}", ExceptionUtils.getFullStackTrace(e));
            throw new ZoomBillingException(
                    "Exception in handling stale cnbook event. Error - " + e.getMessage());
        }
        log.info("successfully handled unstale cnbook event - {}", liteConsignmentBookPayload);
    }

    @Override
    public String getKey(LiteConsignmentBookPayload payload) {
        // Keyed by consignment note, matching the stale handler for the same payload type.
        return payload.getCnote();
    }

}
