/*
 * Consumes the diesel master payload event and passes the list it carries to the consignment book
 * update manager for an upsert. Registration happens once at startup with the default event
 * consumer. Any failure is logged at error level and rethrown as a billing exception with the
 * original message appended.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.meta.event.dto.DieselMasterPayloads;
import com.dortavik.zoom.billing.enums.MetaStoreEventPayload;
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
public class DieselMasterInsertUpdateHandler implements ConsumerHandler<DieselMasterPayloads> {
  @Autowired
  @Qualifier("defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

  /**
   * Runs after injection, so serviceConsumer is available for registering this handler under the
   * diesel master event name.
   */
  @PostConstruct
  private void init() {
    serviceConsumer.register(this, MetaStoreEventPayload.DIESEL_MASTER_PAYLOAD.name());
  }

  @Override
  public void handle(DieselMasterPayloads dieselMasterPayloads) {
    log.info("Handling Diesel master insert/update payload.... - {}", dieselMasterPayloads);
    try {
      // Only the inner list goes to the service; the wrapper object is still used for the key and
      // the log lines.
      consignmentBookUpdateManagerService.handleDieselMasterUpsert(
          dieselMasterPayloads.getDieselMasterPayloads());
    } catch (Exception e) {
      log.error(
          "Error in Handling Diesel master insert/update payload - {}",
          ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException(
          "Exception in Handling Diesel master insert/update payload. Error - " + e.getMessage());
    }

    log.info(
        "successfully handled Diesel master insert/update payload - {}", dieselMasterPayloads);
  }

  /**
   * The key comes from the wrapper payload itself, not from any single item in its list.
   */
  @Override
  public String getKey(DieselMasterPayloads dieselMasterPayloads) {
    return dieselMasterPayloads.getKey();
  }
}
