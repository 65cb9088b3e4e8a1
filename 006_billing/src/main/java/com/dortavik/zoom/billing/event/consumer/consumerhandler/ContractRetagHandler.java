/*
 * Consumes contract retag events, each carrying a cnote and a new contract code, and hands them to
 * the consignment book update manager to re-tag that consignment book to the new contract. The
 * handler registers under ZOOM_CONTRACT_RETAG in init, after injection, and uses the cnote as the
 * payload key.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.cms.dtos.autotag.ContractChangeDTO;
import com.dortavik.zoom.billing.enums.CompassEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class ContractRetagHandler implements ConsumerHandler<ContractChangeDTO> {
  private static final Logger log = LoggerFactory.getLogger(ContractRetagHandler.class);

  @Autowired
  @Qualifier(value = "defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

  @PostConstruct
  private void init() {
    serviceConsumer.register(this, CompassEventName.ZOOM_CONTRACT_RETAG.name());
  }

  @Override
  public void handle(ContractChangeDTO contractChangeDTO) {
    log.info(
        "Handling Contract change event for consignment book: {}. New contract code: {}",
        contractChangeDTO.getCnote(),
        contractChangeDTO.getContractCode());
    try {
      // No user context is set before delegating, unlike the create, COD/DOD and custom field
      // handlers.
      consignmentBookUpdateManagerService.handleContractRetag(contractChangeDTO);
    } catch (Exception exception) {
      // Unlike the other handlers, failure is logged at error level, and the full stack trace, not
      // just the message, is put into the ZoomBillingException message.
      log.error(
          "Error occurred while re-tagging consignment book: {} to contract: {}. Exception - {}",
          contractChangeDTO.getCnote(),
          contractChangeDTO.getContractCode(),
          ExceptionUtils.getFullStackTrace(exception));
      throw new ZoomBillingException(
          "Exception in handling contract retag event. Error - "
              + ExceptionUtils.getFullStackTrace(exception));
    }
  }

  @Override
  public String getKey(ContractChangeDTO contractChangeDTO) {
    // Keyed by cnote, the same key the create and COD/DOD handlers use, so events for one
    // consignment share a key.
    return contractChangeDTO.getCnote();
  }
}
