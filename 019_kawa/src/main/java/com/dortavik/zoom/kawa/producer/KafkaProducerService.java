/*
 * Contract for publishing a keyed payload to a named Kafka topic.
 */
package com.dortavik.zoom.kawa.producer;

public interface KafkaProducerService<K,V> {

  boolean send(String topicName, K key, V payload);

  boolean sendExternal(String topicName, K key, V payload);
}
