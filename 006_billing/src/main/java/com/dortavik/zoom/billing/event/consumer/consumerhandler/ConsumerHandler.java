/*
 * Contract for event handlers: handle a payload, derive its key, optionally give an event id.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import java.util.Optional;

public interface ConsumerHandler<T> {
  void handle(T payload);

  String getKey(T payload);
  default Optional<String> getEventId(T payload) {return  Optional.empty();}
}
