package com.dortavik.zoom.util.kafka.producer.service;

import com.dortavik.zoom.util.kafka.producer.exception.ZoomProducerException;

import java.util.concurrent.Future;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.kafka.clients.producer.Callback;
import org.apache.kafka.clients.producer.RecordMetadata;

/**
 * This is the main class for all producing to Kafka topics.
 * sendAsync and sendSync methods of this class handle both AVRO records and String records,
 * chosen by the isAvro flag.
 *
 * ----------------------------------------------------------------------------------
 * ----------------------------------------------------------------------------------
 * PLEASE USE THIS CLASS BY INJECTING ITS INSTANCE USING THIS BEAN_NAME
 * ZoomUtilsDefaultKafkaProducerService
 * ----------------------------------------------------------------------------------
 * ----------------------------------------------------------------------------------
 */

public interface KafkaProducerService<K,V> {

  /**
   * Returns without waiting. The producer sends the record in the background, and the default
   * callback sees the outcome.
   */
  Future<RecordMetadata> sendAsync(
          @Nonnull String topicName,
          @Nullable K key,
          @Nonnull V val,
          boolean isAvro);

  /**
   * Same as the overload above, but the given callback replaces the default one.
   */
  Future<RecordMetadata> sendAsync(
          @Nonnull String topicName,
          @Nullable K key,
          @Nonnull V val,
          boolean isAvro,
          @Nonnull Callback callback);

  /**
   * Blocks until the broker acknowledges the record or the send fails. Failures reach the caller
   * wrapped in ZoomProducerException, and the callback still runs.
   */
  RecordMetadata sendSync(
          @Nonnull String topicName,
          @Nullable K key,
          @Nonnull V val,
          boolean isAvro) throws ZoomProducerException;

  /**
   * isAvro picks the producer, so key and value must suit that producer's serializers.
   */
  RecordMetadata sendSync(
          @Nonnull String topicName,
          @Nullable K key,
          @Nonnull V val,
          boolean isAvro,
          @Nonnull Callback callback) throws ZoomProducerException;
}
