/*
 * Declares sending a keyed record to a topic either asynchronously, returning a Future, or
 * synchronously, blocking for the broker's metadata, with isAvro choosing the serializer.
 */
package com.dortavik.zoom.util.producer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.apache.kafka.clients.producer.RecordMetadata;

public interface KafkaProducerService<K, V> {

  Future<RecordMetadata> sendAsync(String topicName, K key, V payload, boolean isAvro);

  RecordMetadata sendSync(String topicName, K key, V payload, boolean isAvro)
      throws ExecutionException, InterruptedException;

}
