/*
 * Sends key/value records to Kafka through one of two injected producers, picked per call by
 * isAvro: the Avro-serializing one or the String one. Every public overload ends in produceRecord,
 * which builds a ProducerRecord and calls send with a callback. The overloads without a callback
 * pass the injected default callback. sendAsync returns the Kafka Future as it is. sendSync blocks
 * on that Future and wraps ExecutionException or InterruptedException in ZoomProducerException.
 */
package com.dortavik.zoom.util.kafka.producer.service.impl;

import static com.dortavik.zoom.util.kafka.producer.constants.BeanName.ZOOM_UTILS_DEFAULT_KAFKA_AVRO_PRODUCER;
import static com.dortavik.zoom.util.kafka.producer.constants.BeanName.ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_CALLBACK_SERVICE;
import static com.dortavik.zoom.util.kafka.producer.constants.BeanName.ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_SERVICE;
import static com.dortavik.zoom.util.kafka.producer.constants.BeanName.ZOOM_UTILS_DEFAULT_KAFKA_STRING_PRODUCER;
import static com.dortavik.zoom.util.kafka.producer.constants.ExceptionConstants.UNKNOWN_ERROR_IN_PRODUCING_RECORD;

import com.dortavik.zoom.util.kafka.producer.exception.ZoomProducerException;
import com.dortavik.zoom.util.kafka.producer.service.KafkaProducerService;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.extern.slf4j.Slf4j;
import org.apache.kafka.clients.producer.Callback;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Slf4j
@Component(ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_SERVICE)
public class KafkaProducerServiceImpl<K,V> implements KafkaProducerService<K,V> {

  /**
   * The default callback used by the four-argument overloads.
   */
  private final Callback callback;
  /**
   * K and V must suit the chosen producer's serializers; with isAvro false both key and value go
   * through StringSerializer.
   */
  private final Producer<K,V> avroProducer;
  private final Producer<K,V> stringProducer;

  @Autowired
  public KafkaProducerServiceImpl(
          @Qualifier(ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_CALLBACK_SERVICE)
          Callback callback,
          @Qualifier(ZOOM_UTILS_DEFAULT_KAFKA_AVRO_PRODUCER)
          Producer<K,V> avroProducer,
          @Qualifier(ZOOM_UTILS_DEFAULT_KAFKA_STRING_PRODUCER)
          Producer<K,V> stringProducer) {
    this.callback = callback;
    this.avroProducer = avroProducer;
    this.stringProducer = stringProducer;
  }

  @Override
  public Future<RecordMetadata> sendAsync(
          @Nonnull String topicName,
          @Nullable K key,
          @Nonnull V val,
          boolean isAvro) {
    // The field is passed here; in the five-argument overloads the parameter named callback
    // shadows it.
    return sendAsync(topicName,key, val, isAvro, callback);
  }

  @Override
  public Future<RecordMetadata> sendAsync(
          @Nonnull String topicName,
          @Nullable K key,
          @Nonnull V val,
          boolean isAvro,
          @Nonnull Callback callback) {
    return produceRecord(topicName, key, val, isAvro, callback);
  }

  @Override
  public RecordMetadata sendSync(
          @Nonnull String topicName,
          @Nullable K key,
          @Nonnull V val,
          boolean isAvro) throws ZoomProducerException {
    return sendSync(topicName, key, val, isAvro, callback);
  }

  @Override
  public RecordMetadata sendSync(
          @Nonnull String topicName,
          @Nullable K key,
          @Nonnull V val,
          boolean isAvro,
          @Nonnull Callback callback) throws ZoomProducerException {
    try {
      // get() blocks until the broker acknowledges the record or the send fails. The callback has
      // been invoked by then as well.
      return produceRecord(topicName, key, val, isAvro, callback).get();

    } catch (ExecutionException | InterruptedException e) {
      throw new ZoomProducerException(String.format(UNKNOWN_ERROR_IN_PRODUCING_RECORD,
              e.getMessage()), e);
    }
  }

  private Future<RecordMetadata> produceRecord(
          @Nonnull String topicName,
          @Nullable K key,
          @Nonnull V val,
          boolean isAvro,
          @Nonnull Callback callback) {
    log.debug("Producing to topic: {}, key: {}, val: {}, isAvro: {}", topicName, key, val, isAvro);
    // No partition is given, so with a null key Kafka picks the partition without a key hash.
    ProducerRecord<K, V> record = new ProducerRecord<>(topicName, key, val);
    // Only exceptions reported through the Future are wrapped by sendSync; anything send throws
    // directly leaves both sendAsync and sendSync unchanged.
    return isAvro ? avroProducer.send(record, callback) : stringProducer.send(record, callback);
  }
}
