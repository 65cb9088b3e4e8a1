/*
 * Consumes COD/DOD finance update events for a consignment and applies them to the stored
 * consignment book through the update manager service. The init method registers the handler with
 * the default event consumer under COD_DOD_UPDATE_FINANCE once Spring has injected its fields. For
 * each payload, handle first defaults a missing movement type. It then asks the inherited skip
 * check whether to stop, writes the acting user to the user context and delegates the update. Any
 * failure surfaces as a ZoomBillingException.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class CodDodUpdateHandler extends AbstractConsumerHandler implements ConsumerHandler<ConsignmentDTO> {

  private static final Logger log = LoggerFactory.getLogger(CodDodUpdateHandler.class);

  @Autowired
  @Qualifier(value = "defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

  @PostConstruct
  private void init() {
    serviceConsumer.register(this, ZoomEventName.COD_DOD_UPDATE_FINANCE.name());
  }

  @Override
  public void handle(ConsignmentDTO consignmentDTO) {
    log.info("Handling Update Cod Dod for Consignment payload.... - {}", consignmentDTO);

    // Unlike the create handler, a missing movement type here is always FORWARD, with no lookup of
    // the reference cnote, and it is set before the skip check sees the payload.
    if (consignmentDTO.getCnMovementType() == null) {
      consignmentDTO.setCnMovementType(CNMovementType.FORWARD);
    }

    // check if this is skippable or not
    if (checkIfSkippable(consignmentDTO)) {
      return;
    }

    ObjectMapper om = new ObjectMapper();
    om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    try {
      setContext(consignmentDTO.getActionTakenBy());
      consignmentBookUpdateManagerService.updateConsignmentBook(consignmentDTO);

    } catch (Exception e) {
      // Failures from setting the context or from the update are logged with the full stack trace,
      // then rethrown as a ZoomBillingException that carries only the original message.
      log.warn("Error occoured - {}", ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException(
          "Exception in handling cod dod update event. Error - " + e.getMessage());
    }
    log.info("successfully handled update cod dod update event - {}", consignmentDTO);
  }

  @Override
  public String getKey(ConsignmentDTO payload) {
    return payload.getCnote();
  }

  private void setContext(String actionTakenBy) {
    if (StringUtils.isNotEmpty(actionTakenBy)) {
      UserContext context = UserContext.current();
      context.setUsername(actionTakenBy);
    }
  }
}
