/*
 * Base class for event handlers, with two shared steps. checkIfSkippable compares an incoming
 * consignment with its stored book to decide whether the event should be dropped. handleRCS
 * publishes a policy event for consignments eligible for one. Both set a null movement type to
 * FORWARD on the DTO itself, so the caller's DTO is changed.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.PolicyPayloadDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.producer.PolicyInternalEventPublisher;
import com.dortavik.zoom.billing.service.ConsignmentBookService;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractConsumerHandler {

  private static final Logger log = LoggerFactory.getLogger(AbstractConsumerHandler.class);

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private PolicyInternalEventPublisher policyInternalEventPublisher;

  /**
   * Returns false when no stored book exists for the cnote, so only known consignments can be
   * skipped. The retail branch requires both the stored and the incoming service types to be
   * retail.
   */
  public boolean checkIfSkippable(ConsignmentDTO consignmentDTO) {
    if (consignmentDTO.getCnMovementType() == null) {
      consignmentDTO.setCnMovementType(CNMovementType.FORWARD);
    }

    ConsignmentBook consignmentBook = consignmentBookService
        .getByCnote(consignmentDTO.getCnote(), false);

    // The stored service type is an enum, while the DTO carries a string, which is compared
    // against the enum name.
    if (consignmentBook != null && ServiceType.ZOOM_RETAIL.equals(consignmentBook.getServiceType())
        && ServiceType.ZOOM_RETAIL.name().equals(consignmentDTO.getServiceType())) {
      log.info(
          "Skipping consumption of event for cnote {}, client code: {}, as service type is Retail",
          consignmentDTO.getCnote(), consignmentDTO.getCmsClientCode());
      return true;
    } else if (consignmentBook != null && ServiceType.ZOOM_CORPORATE.name().equals(consignmentDTO.getServiceType())
        && CnoteType.NORMAL_TO_PAY.equals(consignmentDTO.getCnoteType()) &&
        !(ZoomEventName.CN_POD_UPLOAD_FINANCE.equals(consignmentDTO.getEventName()))) {
      log.info(
          "Skipping corporate consumption of event for cnote {}, client code: {}, as it is to pay",
          consignmentDTO.getCnote(), consignmentDTO.getCmsClientCode());
      return true;
    }

    return false;
  }

  /**
   * Publishes a policy event only for DORTAVIK_LIABILITY consignments, and overwrites the DTO's
   * event name first.
   */
  public void handleRCS(ConsignmentDTO consignmentDTO, ZoomEventName eventName) {
    if (consignmentDTO.getCnMovementType() == null) {
      consignmentDTO.setCnMovementType(CNMovementType.FORWARD);
    }
    try {
      // The client code is compared case-insensitively, and a match skips publishing entirely.
      if ("RZMII".equalsIgnoreCase(consignmentDTO.getCmsClientCode())) {
        log.info("Skipping policy flow for cnote {}, client code {}", consignmentDTO.getCnote(),
            consignmentDTO.getCmsClientCode());
        return;
      }

      // The event name is overwritten on the caller's DTO only when a publish follows. Any other
      // liability leaves the DTO's name unchanged and publishes nothing.
      if (ConsignmentLiability.DORTAVIK_LIABILITY.equals(consignmentDTO.getConsignmentLiability())) {
        consignmentDTO.setEventName(eventName);
        policyInternalEventPublisher.publish(
            PolicyPayloadDTO.builder().consignmentDTO(consignmentDTO).build());
      }
    } catch (Exception e) {
      log.error("Error publishing policy event. Error {}", ExceptionUtils.getStackTrace(e));
    }
  }

}
