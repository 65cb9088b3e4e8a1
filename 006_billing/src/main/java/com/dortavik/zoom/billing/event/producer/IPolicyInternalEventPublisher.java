/*
 * Contract for publishing a policy payload as an internal event; serialization can fail with
 * JsonProcessingException.
 */
package com.dortavik.zoom.billing.event.producer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.dortavik.zoom.billing.dto.PolicyPayloadDTO;

public interface IPolicyInternalEventPublisher {
    void publish(PolicyPayloadDTO payloadDTO) throws JsonProcessingException;
}
