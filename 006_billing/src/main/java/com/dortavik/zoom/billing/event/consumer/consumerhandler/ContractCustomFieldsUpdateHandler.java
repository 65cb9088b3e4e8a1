/*
 * Consumes CMS contract custom field updates. It first upserts the contract's custom field
 * definitions, then asks the consignment book update manager to apply the same fields to that
 * contract's consignment books. Registration under CONTRACT_CUSTOM_FIELDS_UPDATE happens in init,
 * after injection. When an acting user is given, it is written to the user context before either
 * call, and any failure is logged and rethrown as a ZoomBillingException.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.finance.context.UserContext;
import com.dortavik.zoom.billing.dto.ZoomContractUpdatePayload;
import com.dortavik.zoom.billing.enums.CmsEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;
import com.dortavik.zoom.billing.service.CustomFieldDefinitionService;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class ContractCustomFieldsUpdateHandler
    implements ConsumerHandler<ZoomContractUpdatePayload> {

  private static final Logger log = LoggerFactory.getLogger(ContractCustomFieldsUpdateHandler.class);

  @Autowired
  @Qualifier(value = "defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;
  @Autowired private CustomFieldDefinitionService customFieldDefinitionService;

  @PostConstruct
  private void init() {
    serviceConsumer.register(this, CmsEventName.CONTRACT_CUSTOM_FIELDS_UPDATE.name());
  }

  @Override
  public void handle(ZoomContractUpdatePayload contractUpdatePayload) {
    log.info("Handling contract update payload.... - {}", contractUpdatePayload);

    try {
      setContext(contractUpdatePayload.getActionTakenBy());
      // Definitions are upserted before any book is touched, so an exception here ends the handler
      // before handleCustomFieldsUpdateInContract runs.
      customFieldDefinitionService.upsert(null, contractUpdatePayload.getContractCode(),
          contractUpdatePayload.getClientCustomFields(), true);
      consignmentBookUpdateManagerService
          .handleCustomFieldsUpdateInContract(
              contractUpdatePayload.getContractCode(), contractUpdatePayload.getClientCustomFields());
    } catch (Exception e) {
      // The full stack trace goes only to the log; the rethrown exception keeps just the original
      // message.
      log.warn("Error occoured - {}", ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException(
          "Exception in handling Cms Contract Custom Fields Update. Error - " + e.getMessage());
    }
    log.info("successfully contract update event - {}", contractUpdatePayload);
  }

  @Override
  public String getKey(ZoomContractUpdatePayload payload) {
    return payload.getContractCode();
  }

  private void setContext(String actionTakenBy) {
    // A null or empty actor leaves the current user context unchanged rather than clearing its
    // username.
    if (StringUtils.isNotEmpty(actionTakenBy)) {
      UserContext context = UserContext.current();
      context.setUsername(actionTakenBy);
    }
  }
}
