/*
 * Turns a failed consignment or retail consignment, together with its failure cause, into a
 * ContractingErrorDTO and sends it through the injected ContractingErrorPublisher. Each public
 * publish overload builds the DTO with the matching createContractingErrorDTO overload and then
 * passes it to publishToReporting. The two builders stamp the current time and resolve the
 * activity type and user email from the input and the current UserContext. The publisher is the
 * only field, and publishing failures never reach the caller.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractingErrorDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.enums.ConsignmentActivityType;
import com.dortavik.zoom.billing.enums.FailedConsignmentCause;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.producer.ContractingErrorPublisher;
import com.dortavik.zoom.billing.service.ContractingErrorPublishService;
import com.dortavik.zoom.billing.utils.Constants;

import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import lombok.val;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class ContractingErrorPublishServiceImpl implements ContractingErrorPublishService {

    /**
     * Only collaborator, set through the Lombok-generated constructor; every publish path ends in
     * its publish call inside publishToReporting.
     */
    private final ContractingErrorPublisher contractingErrorPublisher;

    @Override
    public void publish(final ConsignmentDTO consignmentDTO, final FailedConsignmentCause failedConsignmentCause) {
        val contractingErrorDTO = createContractingErrorDTO(consignmentDTO, failedConsignmentCause);
        publishToReporting(contractingErrorDTO);
    }

    @Override
    public void publish(final ConsignmentDTO consignmentDTO, final FailedConsignmentCause failedConsignmentCause, final String contractCode, final Integer cft) {
        // Same as the two-argument ConsignmentDTO overload, except that contract code and cft are
        // filled in afterwards; both builders set those two fields to null.
        ContractingErrorDTO contractingErrorDTO = createContractingErrorDTO(consignmentDTO, failedConsignmentCause);
        if(contractingErrorDTO != null) {
            contractingErrorDTO.setContractCode(contractCode);
            contractingErrorDTO.setCft(cft);
        }
        publishToReporting(contractingErrorDTO);
    }

    @Override
    public void publish(final RetailConsignmentDTO retailConsignmentDTO, final FailedConsignmentCause failedConsignmentCause) {
        val contractingErrorDTO = createContractingErrorDTO(retailConsignmentDTO, failedConsignmentCause);
        publishToReporting(contractingErrorDTO);
    }

    /**
     * Catches every exception from the publisher and only logs it with the DTO, so a reporting
     * failure never fails the caller's consignment flow.
     */
    private void publishToReporting(final ContractingErrorDTO contractingErrorDTO) {
        try {
            contractingErrorPublisher.publish(contractingErrorDTO);
        } catch (Exception exception) {
            log.error("Error while publishing contracting error to finance reporting, {} ", contractingErrorDTO, exception);
        }
    }

    /**
     * A null event name gives CN_CREATE, because Optional.map is skipped. CN_UPDATE_FINANCE gives
     * CN_UPDATE, and any other event name gives CN_CREATE. The email comes from UserContext first,
     * then the consignment's actionTakenBy, then the literal "Automated User". Retail-only fields,
     * cft, contract code and resolution code are left null.
     */
    private ContractingErrorDTO createContractingErrorDTO(final ConsignmentDTO consignmentDTO, final FailedConsignmentCause failedConsignmentCause) {
        ConsignmentActivityType consignmentActivityType = Optional.ofNullable(consignmentDTO.getEventName())
                .map(this::getConsignmentActivityType)
                .orElse(ConsignmentActivityType.CN_CREATE);
        return ContractingErrorDTO.builder()
                .issueTimestamp(new DateTime().withZone(Constants.IST_ZONE).getMillis())
                .cnote(consignmentDTO.getCnote())
                .clientCode(consignmentDTO.getCmsClientCode())
                .serviceType(consignmentDTO.getServiceType())
                .activityType(consignmentActivityType)
                .userEmail(Optional.ofNullable(UserContext.current().getEmail())
                        .orElseGet(() -> Optional.ofNullable(consignmentDTO.getActionTakenBy())
                                .orElse("Automated User")))
                .cnBookingTimestamp(consignmentDTO.getBookingTimestamp())
                .cnMovementType(consignmentDTO.getCnMovementType())
                .retailType(null)
                .zoomConsignorCode(null)
                .zoomMMCode(null)
                .primaryOrigin(consignmentDTO.getFromBranchCode())
                .secondaryOrigin(consignmentDTO.getFromPcCode())
                .primaryDestination(consignmentDTO.getToBranchCode())
                .secondaryDestination(consignmentDTO.getToPcCode())
                .cft(null)
                .failedConsignmentCause(failedConsignmentCause)
                .contractCode(null)
                .resolutionCode(null)
                .build();
    }

    /**
     * Differs from the ConsignmentDTO builder in three ways. The movement type is always FORWARD.
     * The email falls back straight to "Automated User" with no actionTakenBy step. Retail type,
     * consignor code and micro-market code are copied from the input instead of left null.
     */
    private ContractingErrorDTO createContractingErrorDTO(final RetailConsignmentDTO retailConsignmentDTO, final FailedConsignmentCause failedConsignmentCause) {
        ConsignmentActivityType consignmentActivityType = Optional.ofNullable(retailConsignmentDTO.getEventName())
                .map(this::getConsignmentActivityType)
                .orElse(ConsignmentActivityType.CN_CREATE);
        return ContractingErrorDTO.builder()
                .issueTimestamp(new DateTime().withZone(Constants.IST_ZONE).getMillis())
                .cnote(retailConsignmentDTO.getCnote())
                .clientCode(retailConsignmentDTO.getClientCode())
                .serviceType(retailConsignmentDTO.getServiceType())
                .activityType(consignmentActivityType)
                .userEmail(Optional.ofNullable(UserContext.current().getEmail())
                        .orElse("Automated User"))
                .cnBookingTimestamp(retailConsignmentDTO.getBookingTimestamp())
                .cnMovementType(CNMovementType.FORWARD)
                .retailType(retailConsignmentDTO.getRetailType())
                .zoomConsignorCode(retailConsignmentDTO.getZoomConsignorCode())
                .zoomMMCode(retailConsignmentDTO.getZoomMicroMarketCode())
                .primaryOrigin(retailConsignmentDTO.getFromBranchCode())
                .secondaryOrigin(retailConsignmentDTO.getFromPcCode())
                .primaryDestination(retailConsignmentDTO.getToBranchCode())
                .secondaryDestination(retailConsignmentDTO.getToPcCode())
                .cft(null)
                .failedConsignmentCause(failedConsignmentCause)
                .contractCode(null)
                .resolutionCode(null)
                .build();
    }

    /**
     * Only ever called through Optional.map, so zoomEventName is never null here. Only
     * CN_UPDATE_FINANCE maps to an update, and every other event counts as a create.
     */
    private ConsignmentActivityType getConsignmentActivityType(final ZoomEventName zoomEventName) {
        switch (zoomEventName) {
            case CN_UPDATE_FINANCE:
                return ConsignmentActivityType.CN_UPDATE;
            default:
                return ConsignmentActivityType.CN_CREATE;
        }
    }

}
