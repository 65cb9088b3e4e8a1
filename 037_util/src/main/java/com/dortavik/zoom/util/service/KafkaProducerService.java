/*
 * Contract for sending a keyed value to a named Kafka topic, either returning a Future at once or
 * blocking for the result, with a flag choosing the Avro producer.
 */
package com.dortavik.zoom.util.service;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.apache.kafka.clients.producer.RecordMetadata;

public interface KafkaProducerService<K, V> {

  Future<RecordMetadata> sendAsync(String topicName, K key, V data, boolean avro);

  RecordMetadata sendSync(String topicName, K key, V data, boolean avro)
      throws ExecutionException, InterruptedException;
}
