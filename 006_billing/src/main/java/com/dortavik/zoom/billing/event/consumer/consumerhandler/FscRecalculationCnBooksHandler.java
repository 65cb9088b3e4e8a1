/*
 * Consumes the cn book FSC recalculation event and passes each payload to the book update
 * manager's FSC recalculation. The two extra arguments that method takes are left null. Errors are
 * logged at error level with the full stack trace and rethrown as a billing exception carrying the
 * original message.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.zoom.billing.dto.FscRecalculateCnBookPayload;
import com.dortavik.zoom.billing.enums.ZoomBillingEventPayload;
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
public class FscRecalculationCnBooksHandler implements ConsumerHandler<FscRecalculateCnBookPayload> {

  @Autowired
  @Qualifier("defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

  /**
   * Runs after injection and registers this handler under the FSC recalculation event name.
   */
  @PostConstruct
  private void init() {
    serviceConsumer.register(this, ZoomBillingEventPayload.CNBOOK_FSC_RECALCULATION_PAYLOAD.name());
  }

  @Override
  public void handle(FscRecalculateCnBookPayload fscRecalculateCnBookPayload) {
    log.info("Handling Fsc Recalculation CnBooks payload.... - {}", fscRecalculateCnBookPayload);
    try {
      // Both trailing arguments are always null here, so every event from this handler gets the
      // service's behaviour for that case.
      consignmentBookUpdateManagerService.handleCnBookFscRecalculation(fscRecalculateCnBookPayload, null, null);
    } catch (Exception e) {
      log.error(
          "Error in Handling Fsc Recalculation CnBooks payload - {}",
          ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException(
          "Exception in Handling Fsc Recalculation CnBooks payload. Error - " + e.getMessage());
    }

    log.info("successfully handled Fsc Recalculation CnBooks payload - {}", fscRecalculateCnBookPayload);
  }

  /**
   * The payload's cnote is the key.
   */
  @Override
  public String getKey(FscRecalculateCnBookPayload payload) {
    return payload.getCnote();
  }
}
