/*
 * Contract for consuming string Kafka records, plus the header name that marks records coming back
 * from replay.
 */
package com.dortavik.zoom.billing.event.consumer.serviceConsumer;

import com.dortavik.zoom.billing.event.consumer.HandlerRegistry;

import org.apache.kafka.clients.consumer.ConsumerRecord;

public interface ServiceConsumer extends HandlerRegistry {

  String REPLAY_TIMESTAMP_HEADER_KEY = "replay_timestamp";

  void processMessage(ConsumerRecord<String, String> data);
}
