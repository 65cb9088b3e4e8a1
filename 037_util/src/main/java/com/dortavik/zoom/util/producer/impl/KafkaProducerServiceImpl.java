/*
 * Sends records through one of two injected producers, chosen by isAvro: the string-serializing
 * bean or the Avro one, each matched by its qualifier name. sendAsync returns the producer's
 * Future at once, while sendSync blocks on get() of the same Future until the broker acknowledges
 * or the send fails. Each send attaches a callback that only logs failures.
 */
package com.dortavik.zoom.util.producer.impl;

import com.dortavik.zoom.util.constant.BeanName;
import com.dortavik.zoom.util.producer.KafkaProducerService;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.apache.kafka.clients.producer.Callback;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component(BeanName.ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_SERVICE)
public class KafkaProducerServiceImpl<K, V> implements KafkaProducerService<K, V> {

  private static final Logger log = LoggerFactory.getLogger(KafkaProducerServiceImpl.class);

  /**
   * Both producers share the class's K and V, so nothing checks that a key or payload suits the
   * chosen producer's serializer. A mismatch fails only when the record is serialized.
   */
  private final Producer<K, V> stringProducer;
  private final Producer<K, V> avroProducer;

  @Autowired
  public KafkaProducerServiceImpl(
      @Qualifier(BeanName.ZOOM_UTILS_DEFAULT_KAFKA_STRING_PRODUCER) Producer<K, V> stringProducer,
      @Qualifier(BeanName.ZOOM_UTILS_DEFAULT_KAFKA_AVRO_PRODUCER) Producer<K, V> avroProducer) {
    this.stringProducer = stringProducer;
    this.avroProducer = avroProducer;
  }

  @Override
  public Future<RecordMetadata> sendAsync(String topicName, K key, V payload, boolean isAvro) {
    ProducerRecord<K, V> producerRecord = new ProducerRecord<>(topicName, key, payload);
    if (isAvro) {
      log.info("Producing via avro async producer to topic: {}, key: {}, payload: {}", topicName, key, payload);
      return avroProducer.send(producerRecord, new DefaultProducerCallback());
    } else {
      log.info("Producing via string async producer to topic: {}, key: {}, payload: {}", topicName, key, payload);
      return stringProducer.send(producerRecord, new DefaultProducerCallback());
    }
  }

  @Override
  public RecordMetadata sendSync(String topicName, K key, V payload, boolean isAvro)
      throws ExecutionException, InterruptedException {
    ProducerRecord<K, V> producerRecord = new ProducerRecord<>(topicName, key, payload);
    if (isAvro) {
      log.info("Producing via avro sync producer to topic: {}, key: {}, payload: {}", topicName, key, payload);
      // get() rethrows a failed send as ExecutionException, and the callback also logs it, so a
      // sync failure is both logged and thrown to the caller.
      return avroProducer.send(producerRecord, new DefaultProducerCallback()).get();
    } else {
      log.info("Producing via string sync producer to topic: {}, key: {}, payload: {}", topicName, key, payload);
      return stringProducer.send(producerRecord, new DefaultProducerCallback()).get();
    }
  }

  private class DefaultProducerCallback implements Callback {

    @Override
    public void onCompletion(RecordMetadata metadata, Exception exception) {
      if (exception != null) {
        // metadata can be null when a send fails, so the topic is read only after a null check.
        log.error("Error producing to topic {}: {}",
            metadata == null ? null : metadata.topic(), exception);
      }
    }
  }
}
