/*
 * Common contract for publishers that send a BaseMessage onto a Kafka topic.
 */
package com.dortavik.zoom.billing.event.producer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.dortavik.invoicing.events.payload.BaseMessage;

public interface IPublisher {
	void publish(BaseMessage message) throws JsonProcessingException;
}
