/*
 * Consumes the consignment deletion event. For each payload it first sets the acting user, then
 * deletes the consignment book, then nullifies the policy for the same cnote. Any failure is
 * logged with its full stack trace and rethrown as a billing exception, so the consumer sees the
 * event as failed.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.finance.context.UserContext;
import com.dortavik.zoom.billing.dto.LiteConsignmentBookPayload;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;
import com.dortavik.zoom.billing.service.PolicyIssueService;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class DeleteConsignmentBookHandler implements ConsumerHandler<LiteConsignmentBookPayload> {

  @Autowired
  @Qualifier("defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;
  @Autowired private PolicyIssueService policyIssueService;

  /**
   * Runs after field injection, so serviceConsumer is already set when this handler is registered
   * under the deletion event name.
   */
  @PostConstruct
  private void init() {
    serviceConsumer.register(this, ZoomEventName.CN_DELETION_FINANCE.name());
  }

  @Override
  public void handle(LiteConsignmentBookPayload deletePayload) {
    log.info("Handling Delete Consignment payload.... - {}", deletePayload);
    try {
      setContext(deletePayload.getActionTakenBy());
      // Deletion runs before the policy is nullified, so if deletion throws, the policy step never
      // runs.
      consignmentBookUpdateManagerService.deleteConsignmentBook(deletePayload);
      policyIssueService.nullifyPolicy(deletePayload.getCnote());
    } catch (Exception e) {
      log.warn("Error occoured - {}", ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException(
          "Exception in handling delete cnbook event. Error - " + e.getMessage());
    }
    log.info("successfully handled delete cnbook event - {}", deletePayload);
  }

  /**
   * Returns the payload's cnote as the key the consumer asks for.
   */
  @Override
  public String getKey(LiteConsignmentBookPayload payload) {
    return payload.getCnote();
  }
  
  /**
   * A null or empty actionTakenBy leaves the current user context's username as it was.
   */
  private void setContext(String actionTakenBy) {
	  if(StringUtils.isNotEmpty(actionTakenBy)) {
		  UserContext context = UserContext.current();
		  context.setUsername(actionTakenBy);
	  }
  }
}
