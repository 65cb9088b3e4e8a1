/*
 * Consumes contract activation diesel info events and stores each one as FSC diesel metadata
 * through the metadata service. The handler registers under ZOOM_CONTRACT_ACTIVATION_DIESEL in
 * init, after Spring injects its fields, and reports the contract code as the payload key.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.zoom.billing.dto.ZoomFscDieselInfoDTO;
import com.dortavik.zoom.billing.enums.CompassEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.service.diesel.FscDieselMetadataService;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class ContractActivationDieselInfoHandler
    implements ConsumerHandler<ZoomFscDieselInfoDTO> {

    private static final Logger log =
            LoggerFactory.getLogger(ContractActivationDieselInfoHandler.class);

    @Autowired
    @Qualifier(value = "defaultEventConsumer")
    private ServiceConsumer serviceConsumer;

    @Autowired private FscDieselMetadataService fscDieselMetadataService;

    @PostConstruct
    private void init() {
        serviceConsumer.register(this, CompassEventName.ZOOM_CONTRACT_ACTIVATION_DIESEL.name());
    }

    @Override
    public void handle(ZoomFscDieselInfoDTO fscDieselInfoDTO) {

        log.info("Handling Contract {} Activation Event Diesel Info event.... - {}", fscDieselInfoDTO.getContractCode(), fscDieselInfoDTO.toString());
        // Exceptions from createMetadata propagate unwrapped, and the success log after it is
        // written only when the call returns normally.
        fscDieselMetadataService.createMetadata(fscDieselInfoDTO);
        log.info("successfully handled Contract {} activation Diesel Info event", fscDieselInfoDTO.getContractCode());
    }

    @Override
    public String getKey(ZoomFscDieselInfoDTO payload) {
        // The contract code is both the logged identifier and the key, so every payload for the
        // same contract shares one key.
        return payload.getContractCode();
    }
}
