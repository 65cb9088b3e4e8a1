/*
 * Consumes the first scan-in event for a consignment, completing the payload in place before any
 * update. A null movement type becomes FORWARD, and the acting user is copied into the user
 * context. The client mapping service then fills the client code, and the book update manager
 * applies the scan-in. For one liability value a policy event follows. Book failures are rethrown
 * as a billing exception, while a failed policy publish is only logged.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.PolicyPayloadDTO;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.event.producer.PolicyInternalEventPublisher;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ClientMappingService;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Handles a consignment's first scan-in. It fills the CMS client code, updates the book and, for
 * DORTAVIK_LIABILITY consignments, publishes a policy event.
 */
@Service
@Slf4j
public class FranchiseCNScanInEventHandler implements ConsumerHandler<ConsignmentDTO> {

  @Autowired
  @Qualifier("defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;
  @Autowired private ClientMappingService clientMappingService;
  @Autowired private PolicyInternalEventPublisher policyInternalEventPublisher;

  /**
   * Runs once after injection and registers this handler under the first scan-in event name.
   */
  @PostConstruct
  private void init() {
    serviceConsumer.register(this, ZoomEventName.CN_FIRST_SCAN_IN_FINANCE.name());
  }

  @Override
  public void handle(ConsignmentDTO consignmentDTO) {
    log.info("Handling scan-in Consignment payload.... - {}", consignmentDTO);
    // FORWARD is set on the payload object itself, so every later step, including the published
    // policy payload, carries it.
    if (consignmentDTO.getCnMovementType() == null) {
      consignmentDTO.setCnMovementType(CNMovementType.FORWARD);
    }
    ObjectMapper om = new ObjectMapper();
    om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    try {
      setContext(consignmentDTO.getActionTakenBy());
      // The client code is filled on the same payload object before the scan-in update receives
      // it, so that update sees the filled value.
      clientMappingService.populateCMSClientCode(consignmentDTO);
      consignmentBookUpdateManagerService.handleFranchiseScanIn(consignmentDTO);
      // This inner catch stops a failed policy publish from failing the event: the error is logged
      // and the book update still counts as handled.
      try {
        if (ConsignmentLiability.DORTAVIK_LIABILITY.equals(consignmentDTO.getConsignmentLiability())) {
          // The event name is stamped on the payload before it is wrapped, so the published policy
          // payload carries the scan-in event name.
          consignmentDTO.setEventName(ZoomEventName.CN_FIRST_SCAN_IN_FINANCE);
          policyInternalEventPublisher.publish(
              PolicyPayloadDTO.builder().consignmentDTO(consignmentDTO).build());
        }
      } catch (Exception e) {
        log.error("Error publishing policy event. Error {}", ExceptionUtils.getStackTrace(e));
      }
    } catch (Exception e) {
      log.warn("Error occoured - {}", ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException(
          "Exception in handling scan-in cnbook event. Error - " + e.getMessage());
    }
    log.info("Successfully handled scan-in cnbook event - {}", consignmentDTO);
  }

  @Override
  public String getKey(ConsignmentDTO payload) {
    return payload.getCnote();
  }

  /**
   * A null or empty actionTakenBy leaves the current context's username as it was.
   */
  private void setContext(String actionTakenBy) {
    if (StringUtils.isNotEmpty(actionTakenBy)) {
      UserContext context = UserContext.current();
      context.setUsername(actionTakenBy);
    }
  }
}
