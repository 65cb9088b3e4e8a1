/*
 * Consumes two upload events with one handler, and each payload gets a default movement type. A
 * payload may then be dropped by the inherited skip check. Otherwise its acting user is set before
 * the document service updates the consignment's documents. Failures are logged and rethrown as a
 * billing exception.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentDocumentService;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class DocumentUpdateHandler extends AbstractConsumerHandler implements ConsumerHandler<ConsignmentDTO> {

  @Autowired
  @Qualifier("defaultEventConsumer")
  private ServiceConsumer serviceConsumer;
  @Autowired private ConsignmentDocumentService consignmentDocumentService;

  /**
   * Both event names map to this same handler, so handle must cope with either kind of upload
   * payload.
   */
  @PostConstruct
  private void init() {
    serviceConsumer.register(this, ZoomEventName.CN_POD_UPLOAD_FINANCE.name());
    serviceConsumer.register(this, ZoomEventName.CN_FILE_UPLOAD_FINANCE.name());
  }

  @Override
  public void handle(ConsignmentDTO consignmentDTO) {
    log.info("Handling document upload payload.... - {}", consignmentDTO);
    // A missing movement type is treated as FORWARD. It is set before the skip check, so neither
    // that check nor the document service sees null.
    if(consignmentDTO.getCnMovementType() == null) {
      consignmentDTO.setCnMovementType(CNMovementType.FORWARD);
    }
    // Skipped payloads return quietly: no context is set, nothing is updated and no success line
    // is logged.
    if(checkIfSkippable(consignmentDTO)) {
      return;
    }
    try {
      setContext(consignmentDTO.getActionTakenBy());
      consignmentDocumentService.updateDocumentOnTrigger(consignmentDTO);
    } catch (Exception e) {
      log.warn(
          "Error occoured while handling document upload payload - {} Error - {}",
          consignmentDTO,
          e);
      throw new ZoomBillingException(
          "Exception in handling document upload event. Error - " + e.getMessage());
    }
    log.info("successfully handled document upload event - {}", consignmentDTO);
  }

  @Override
  public String getKey(ConsignmentDTO payload) {
    return payload.getCnote();
  }

  /**
   * Only a non-empty actionTakenBy overwrites the username on the current user context; null or an
   * empty string leaves it unchanged.
   */
  private void setContext(String actionTakenBy) {
    if(StringUtils.isNotEmpty(actionTakenBy)) {
      UserContext context = UserContext.current();
      context.setUsername(actionTakenBy);
    }
  }
}
