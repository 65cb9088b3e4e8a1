/*
 * Handles CN_UNDELIVERY_FINANCE events by passing the consignment straight to
 * ConsignmentBookService.updateDeliveryTimeAndCnStatus. The handler registers itself with the
 * default consumer after injection and uses the cnote as the payload key.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.service.ConsignmentBookService;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class CNUnDeliveryEventHandler extends AbstractConsumerHandler implements
    ConsumerHandler<ConsignmentDTO> {

  private static final Logger log = LoggerFactory.getLogger(CNUnDeliveryEventHandler.class);

  @Autowired
  @Qualifier("defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired
  private ConsignmentBookService consignmentBookService;

  /**
   * Runs after injection, registering this handler under the enum's name string with the shared
   * consumer.
   */
  @PostConstruct
  private void init(){
    serviceConsumer.register(this, ZoomEventName.CN_UNDELIVERY_FINANCE.name());
  }

  @Override
  public void handle(ConsignmentDTO consignmentDTO) {
    log.info("Handling undeliver Consignment payload.... - {}", consignmentDTO);
    // Unlike the delivery handler, this one does not default the movement type, set the user
    // context or wrap exceptions.
    consignmentBookService.updateDeliveryTimeAndCnStatus(consignmentDTO);
  }

  @Override
  public String getKey(ConsignmentDTO payload) {
    return payload.getCnote();
  }
}
