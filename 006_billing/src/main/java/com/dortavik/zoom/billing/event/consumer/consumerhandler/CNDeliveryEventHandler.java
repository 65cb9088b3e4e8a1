/*
 * Handles CN_DELIVERY_FINANCE events by deciding how far a delivery should change the stored
 * consignment book. The path depends on what exists: a failed-consignment record turns the event
 * into an update, an already-delivered or retail/non-normal corporate book only gets its delivery
 * marked, and the remaining books get a full update plus optional franchise delivery handling and
 * a policy publish. Failures are wrapped in ZoomBillingException and rethrown.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.FailedConsignment;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;
import com.dortavik.zoom.billing.service.FailedConsignmentService;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class CNDeliveryEventHandler extends AbstractConsumerHandler implements
    ConsumerHandler<ConsignmentDTO> {

  private static final Logger log = LoggerFactory.getLogger(CNDeliveryEventHandler.class);

  @Autowired
  @Qualifier("defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired
  private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private FailedConsignmentService failedConsignmentService;

  /**
   * Runs after injection, registering this handler under the enum's name string with the shared
   * consumer.
   */
  @PostConstruct
  private void init(){
    serviceConsumer.register(this, ZoomEventName.CN_DELIVERY_FINANCE.name());
  }

  @Override
  public void handle(ConsignmentDTO consignmentDTO) {
    log.info("Handling deliver Consignment payload.... - {}", consignmentDTO);
    if (consignmentDTO.getCnMovementType() == null) {
      consignmentDTO.setCnMovementType(CNMovementType.FORWARD);
    }
    try {
      // The username is set only when actionTakenBy is non-empty. Otherwise the current
      // UserContext is left as it was.
      setContext(consignmentDTO.getActionTakenBy());
      ConsignmentBook cnBookToDeliver = consignmentBookService
          .getByCnote(consignmentDTO.getCnote(), false);
      // With no book, the event is still used if a failed-consignment record exists, and is
      // applied as an update. Otherwise it is ignored.
      if (cnBookToDeliver == null) {
        FailedConsignment failedConsignment = failedConsignmentService
            .getFailedConsignment(consignmentDTO.getCnote(), false);
        if (failedConsignment != null) {
          log.info(
              "Failed consignment found for cnote {} for delivery event. Consuming the event as an update event.",
              consignmentDTO.getCnote());
          consignmentBookUpdateManagerService.updateConsignmentBook(consignmentDTO);
          return;
        }
        log.info("{} - Could not find existing cnbook, Consignment Delivery event ignored for {}",
            consignmentDTO.getCnote(), consignmentDTO.getServiceType());
        return;
      }
      // A repeat delivery for a book that is already delivered only refreshes the delivery data
      // through markDeliveredAndSave and then stops.
      if (ConsignmentStatus.DELIVERED.equals(cnBookToDeliver.getConsignmentStatus())) {
        log.info("Consignment {} already delivered, updating only delivery timestamp.",
            consignmentDTO.getCnote());
        consignmentBookService.markDeliveredAndSave(cnBookToDeliver, consignmentDTO);
        return;
      }
      log.info("{} - Handling Consignment Delivery event for {}", consignmentDTO.getCnote(),
          consignmentDTO.getServiceType());

      // Because && binds tighter than ||, this matches retail books of any cnote type, or
      // corporate books whose cnote type is not NORMAL. A corporate NORMAL book falls through to
      // the full update, while a corporate NORMAL_TO_PAY book is only marked delivered.
      if (ServiceType.ZOOM_RETAIL.equals(cnBookToDeliver.getServiceType()) ||
          ServiceType.ZOOM_CORPORATE.equals(cnBookToDeliver.getServiceType())
              && !CnoteType.NORMAL.equals(cnBookToDeliver.getCnoteType())) {
        consignmentBookService.markDeliveredAndSave(cnBookToDeliver, consignmentDTO);
        return;
      }
      consignmentBookUpdateManagerService.updateConsignmentBook(consignmentDTO);

      // Franchise is detected from either the incoming string or the stored enum, so a mismatch
      // between them still triggers the extra delivery handling.
      if (ServiceType.ZOOM_FRANCHISE.name().equals(consignmentDTO.getServiceType()) ||
          ServiceType.ZOOM_FRANCHISE.equals(cnBookToDeliver.getServiceType())) {
        consignmentBookUpdateManagerService.doHandleDelivery(consignmentDTO, cnBookToDeliver);
      }

      // Reached only on the full-update path. Errors while publishing are swallowed inside
      // handleRCS and do not reach the catch below.
      handleRCS(consignmentDTO, ZoomEventName.CN_DELIVERY_FINANCE);
    } catch (Exception e) {
      log.warn("Error occoured - {}", e);
      // The wrapped exception carries the full stack trace in its message, and rethrowing it makes
      // the failure visible to the caller.
      throw new ZoomBillingException(
          "Exception in handling delivery cnbook event. Error - " + ExceptionUtils.getFullStackTrace(
              e));
    }
    // Reached only when no early return and no exception occurred.
    log.info("successfully handled deliver cnbook event - {}", consignmentDTO);
  }

  @Override
  public String getKey(ConsignmentDTO payload) {
    return payload.getCnote();
  }

  private void setContext(String actionTakenBy) {
    if(StringUtils.isNotEmpty(actionTakenBy)) {
      UserContext context = UserContext.current();
      context.setUsername(actionTakenBy);
    }
  }
}
