/*
 * Declares recording an event id and checking whether an id is already recorded.
 */
package com.dortavik.zoom.billing.service;

public interface KafkaEventService {

  void persistEventId(String eventId);

  boolean isEventIdPresent(String eventId);
}
