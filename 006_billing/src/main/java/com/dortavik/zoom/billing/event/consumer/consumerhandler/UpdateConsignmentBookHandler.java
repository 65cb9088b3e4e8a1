/*
 * Applies consignment updates for four event names, all registered to this one handler: update,
 * volume details, VAS details and VAS expense upload. handle holds a distributed lock on the
 * consignment book keyed by cnote and runs in a transaction. It defaults the movement type, drops
 * events the inherited skip check rejects, records the acting user in the user context, and then
 * delegates the update to ConsignmentBookUpdateManagerService. Failures are logged and rethrown as
 * ZoomBillingException carrying the full stack trace.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
public class UpdateConsignmentBookHandler extends AbstractConsumerHandler
    implements ConsumerHandler<ConsignmentDTO> {

  @Autowired
  @Qualifier("defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

  @PostConstruct
  private void init() {
    // Each registration maps one event name to this bean, so all four events share the handle
    // logic below.
    serviceConsumer.register(this, ZoomEventName.CN_UPDATE_FINANCE.name());
    serviceConsumer.register(this, ZoomEventName.VOLUME_DETAILS_UPDATE_FINANCE.name());
    serviceConsumer.register(this, ZoomEventName.CN_VAS_DETAILS_UPDATE_FINANCE.name());
    serviceConsumer.register(this, ZoomEventName.VAS_EXPENSE_UPLOAD_UPDATE_FINANCE.name());
  }

  @Override
  @Transactional
  @Locks({@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0].cnote}")})
  public void handle(ConsignmentDTO consignmentDTO) {
    log.info("Handling Update Consignment payload.... - {}", consignmentDTO);
    // Defaulted to FORWARD before the skip check, so neither the check nor the update sees a null
    // movement type.
    if (consignmentDTO.getCnMovementType() == null) {
      consignmentDTO.setCnMovementType(CNMovementType.FORWARD);
    }
    if (checkIfSkippable(consignmentDTO)) {
      return;
    }
    ObjectMapper om = new ObjectMapper();
    om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    try {
      // Set before the update call so that work done under it reads the acting user; an empty or
      // null actionTakenBy leaves the current context unchanged.
      setContext(consignmentDTO.getActionTakenBy());
      consignmentBookUpdateManagerService.updateConsignmentBook(consignmentDTO);
    } catch (Exception e) {
      log.error("Error occoured - {}", ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException(
          "Exception in handling update cnbook event. Error - "
              + ExceptionUtils.getFullStackTrace(e));
    }
    log.info("successfully handled update cnbook event - {}", consignmentDTO);
  }

  @Override
  public String getKey(ConsignmentDTO payload) {
    return payload.getCnote();
  }

  /**
   * Changes the username in place on the context returned by UserContext.current(); nothing here
   * resets it after the event.
   */
  private void setContext(String actionTakenBy){
    if(StringUtils.isNotEmpty(actionTakenBy)){
      UserContext context = UserContext.current();
      context.setUsername(actionTakenBy);
    }
  }

}
