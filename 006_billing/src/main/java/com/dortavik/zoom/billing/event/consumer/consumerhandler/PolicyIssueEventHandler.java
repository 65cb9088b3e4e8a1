/*
 * Routes insurance policy events by the event name carried in the payload. Creation and first-scan
 * events issue a new policy, update-style events reissue it, and deletion or stale events nullify
 * the policy for the cnote. The handler is registered under INSURANCE_POLICY_ISSUE and runs in one
 * transaction. Any exception, including one from the switch itself, is logged and rethrown wrapped
 * in a RuntimeException.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dto.PolicyPayloadDTO;
import com.dortavik.zoom.billing.enums.ZoomBillingEventPayload;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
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
public class PolicyIssueEventHandler implements ConsumerHandler<PolicyPayloadDTO> {

    @Autowired
    @Qualifier("defaultEventConsumer")
    private ServiceConsumer baseConsumer;

    @Autowired
    private PolicyIssueService policyIssueService;

    @PostConstruct
    private void init() {
        baseConsumer.register(this, ZoomBillingEventPayload.INSURANCE_POLICY_ISSUE.name());
    }

    @Override
    @Transactional
    public void handle(PolicyPayloadDTO payloadDTO) {
        log.info("Handling policy issue event payload {} ", payloadDTO);

        // Default a missing movement type to FORWARD
        if (payloadDTO.getConsignmentDTO() != null && payloadDTO.getConsignmentDTO().getCnMovementType() == null) {
            // Only reached when a consignment DTO is present; a payload without one is passed on
            // unchanged.
            payloadDTO.getConsignmentDTO().setCnMovementType(CNMovementType.FORWARD);
        }
        try {
            // A null event name makes the switch throw NullPointerException, which the catch below
            // wraps like any service failure. Names not listed in any case fall through with no
            // call, and the event counts as handled.
            switch (payloadDTO.getEventName()) {
                case CN_CREATION_FINANCE:
                case CN_FIRST_SCAN_IN_FINANCE:
                    policyIssueService.newIssuePolicy(payloadDTO);
                    break;
                case CN_UPDATE_FINANCE:
                case CN_ORG_CHANGE_FINANCE:
                case COD_DOD_UPDATE_FINANCE:
                case APPOINTMENT_UPDATE_FINANCE:
                    policyIssueService.reIssuePolicy(payloadDTO);
                    break;
                case CN_DELETION_FINANCE:
                case CN_STALE_FINANCE:
                    // Nullifying needs only the cnote from the payload, not the consignment DTO.
                    policyIssueService.nullifyPolicy(payloadDTO.getCnote());
            }
        } catch (Exception e) {
            // Failures are logged and rethrown, so the event is not treated as handled.
            log.error("Policy issue event failed with error {}", ExceptionUtils.getStackTrace(e));
            // RuntimeException is unchecked, so under Spring's default rules this also marks the
            // surrounding transaction for rollback.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getKey(PolicyPayloadDTO payloadDTO) {
        // Keyed by consignment note, like the other consignment handlers.
        return payloadDTO.getCnote();
    }
}
