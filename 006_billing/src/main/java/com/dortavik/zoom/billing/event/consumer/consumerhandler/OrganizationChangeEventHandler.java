/*
 * Applies consignment organization-change events. It is registered under CN_ORG_CHANGE_FINANCE,
 * and handle defaults the movement type and lets the inherited skip check drop the event. It then
 * runs the organization change on the consignment book, followed by handleRCS for the same event
 * name. Both calls share one try block, so a failure in either is logged and rethrown as
 * ZoomBillingException carrying only the exception message.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class OrganizationChangeEventHandler extends AbstractConsumerHandler
        implements ConsumerHandler<ConsignmentDTO> {

    @Autowired
    @Qualifier("defaultEventConsumer")
    private ServiceConsumer baseConsumer;

    @Autowired
    private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

    @PostConstruct
    private void init() {
        baseConsumer.register(this, ZoomEventName.CN_ORG_CHANGE_FINANCE.name());
    }

    @Override
    public void handle(ConsignmentDTO consignmentDTO) {
        log.info("Handling organization change, Consignment payload.... - {}", consignmentDTO);
        // A null movement type becomes FORWARD before the skip check and the services read it, so
        // none of them sees null from this handler.
        if (consignmentDTO.getCnMovementType() == null) {
            consignmentDTO.setCnMovementType(CNMovementType.FORWARD);
        }

        // A skipped event returns without logging success and without calling either service.
        if (checkIfSkippable(consignmentDTO)) {
            return;
        }

        try {
            consignmentBookUpdateManagerService.handleConsignmentOrganizationChange(consignmentDTO);
            // Runs only after the organization change has returned normally, and receives the
            // event name this handler is registered under.
            handleRCS(consignmentDTO, ZoomEventName.CN_ORG_CHANGE_FINANCE);
        } catch (Exception e) {
            log.error("Error occurred - {}", ExceptionUtils.getFullStackTrace(e));
            throw new ZoomBillingException("Exception in handling stale cnbook event. Error - " + e.getMessage());
        }
        log.info("successfully handled unstale cnbook event - {}", consignmentDTO);
    }

    @Override
    public String getKey(ConsignmentDTO payload) {
        return payload.getCnote();
    }

}
