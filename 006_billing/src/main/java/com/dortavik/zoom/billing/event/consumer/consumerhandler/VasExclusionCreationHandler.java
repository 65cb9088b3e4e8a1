/*
 * Applies VAS exclusions. It is registered under ZOOM_VAS_EXCLUSION_CREATION, and handle logs each
 * ConsignmentVasExclusionDTO and passes it to VasExclusionService to apply the exclusion. There is
 * no try block or transaction annotation, so any exception from the service reaches the consumer
 * unchanged.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.zoom.billing.dto.vasexclusion.ConsignmentVasExclusionDTO;
import com.dortavik.zoom.billing.enums.CompassEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.service.VasExclusionService;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class VasExclusionCreationHandler implements ConsumerHandler<ConsignmentVasExclusionDTO> {

  @Autowired
  @Qualifier("defaultEventConsumer")
  private ServiceConsumer serviceConsumer;

  @Autowired private VasExclusionService vasExclusionService;

  @PostConstruct
  private void init() {
    serviceConsumer.register(this, CompassEventName.ZOOM_VAS_EXCLUSION_CREATION.name());
  }

  @Override
  public void handle(ConsignmentVasExclusionDTO consignmentVasExclusionDTO) {
    log.info("Handling vas exclusion .... - {}", consignmentVasExclusionDTO);
    vasExclusionService.applyExclusion(consignmentVasExclusionDTO);
  }

  @Override
  public String getKey(ConsignmentVasExclusionDTO payload) {
    // Keyed by cnote, matching the deletion handler that takes the same DTO type.
    return payload.getCnote();
  }
}
