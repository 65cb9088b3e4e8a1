/*
 * Handles APPOINTMENT_UPDATE_FINANCE events by passing the consignment unchanged to
 * UpdateConsignmentBookHandler, so these events take the same path as an ordinary update event.
 * The handler registers itself with the default consumer after injection. It uses the cnote as the
 * payload key.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class AppointmentUpdateEventHandler extends AbstractConsumerHandler implements
    ConsumerHandler<ConsignmentDTO> {

  private static final Logger log = LoggerFactory.getLogger(AppointmentUpdateEventHandler.class);

  @Autowired
  @Qualifier("defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired
  UpdateConsignmentBookHandler updateConsignmentBookHandler;

  /**
   * Runs after injection, registering this handler under the enum's name string with the shared
   * consumer.
   */
  @PostConstruct
  private void init(){
    serviceConsumer.register(this, ZoomEventName.APPOINTMENT_UPDATE_FINANCE.name());
  }

  @Override
  public void handle(ConsignmentDTO consignmentDTO) {
    log.info(
        "Handling AppointmentDelivery update Consignment payload by consuming it as an update event.... - {}",
        consignmentDTO);
    // Any exception from the update handler propagates to the caller, and the success log below is
    // then skipped.
    updateConsignmentBookHandler.handle(consignmentDTO);
    log.info("successfully handled AppointmentDelivery update cnbook event - {}", consignmentDTO);
  }

  @Override
  public String getKey(ConsignmentDTO payload) {
    return payload.getCnote();
  }
}
