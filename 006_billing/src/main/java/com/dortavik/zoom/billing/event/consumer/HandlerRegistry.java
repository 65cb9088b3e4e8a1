/*
 * Contract for registering a consumer handler under an event name string.
 */
package com.dortavik.zoom.billing.event.consumer;

import com.dortavik.zoom.billing.event.consumer.consumerhandler.ConsumerHandler;

public interface HandlerRegistry {
  public void register(ConsumerHandler  consumerHandler, String eventName);

}
