/*
 * Consumes consignment snapshot creation triggers and passes the identifier, snapshot type and
 * consignment book id to the snapshot service. Registration under
 * ZOOM_CONSIGNMENT_SNAPSHOT_CREATION happens in init, after injection.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.zoom.billing.dto.ConsignmentSnapshotCreationDTO;
import com.dortavik.zoom.billing.enums.CompassEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.service.ConsignmentBookSnapshotService;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class ConsignmentSnapshotCreationHandler
    implements ConsumerHandler<ConsignmentSnapshotCreationDTO> {

  private static final Logger log =
      LoggerFactory.getLogger(ConsignmentSnapshotCreationHandler.class);

  @Autowired
  @Qualifier(value = "defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired private ConsignmentBookSnapshotService snapshotService;

  @PostConstruct
  private void init() {
    serviceConsumer.register(this, CompassEventName.ZOOM_CONSIGNMENT_SNAPSHOT_CREATION.name());
  }

  @Override
  public void handle(ConsignmentSnapshotCreationDTO consignmentSnapshotCreationDTO) {
    log.info("Handling snapshot creation trigger.... - {}", consignmentSnapshotCreationDTO);
    // There is no try/catch here, so any exception from the snapshot service leaves handle as it
    // is, rather than being turned into a ZoomBillingException as in the other handlers.
    snapshotService.createSnapshot(
        consignmentSnapshotCreationDTO.getIdentifier(),
        consignmentSnapshotCreationDTO.getSnapshotType(),
        consignmentSnapshotCreationDTO.getCnBookId());
  }

  @Override
  public String getKey(ConsignmentSnapshotCreationDTO payload) {
    // The key is the consignment book id as text, so the payload must carry a non-null cnBookId; a
    // null id raises NullPointerException here.
    return payload.getCnBookId().toString();
  }
}
