/*
 * Routes each record to one of two injected Kafka producers chosen by the avro flag, either
 * returning the send Future at once or blocking on it. Both paths build the same ProducerRecord,
 * log topic, key and payload, and attach a callback that logs failures. Spring injects the
 * producers by qualifier, and every call shares them.
 */
package com.dortavik.zoom.util.service.impl;

import com.dortavik.zoom.util.service.KafkaProducerService;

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

@Component("ZoomUtilsKafkaProducerService")
public class KafkaProducerServiceImpl<K, V> implements KafkaProducerService<K, V> {

  private static final Logger log = LoggerFactory.getLogger(KafkaProducerServiceImpl.class);

  /**
   * Both producers share the same K and V types, so the avro flag, not the type, decides which one
   * receives a record.
   */
  private final Producer<K, V> stringProducer;

  private final Producer<K, V> avroProducer;

  @Autowired
  public KafkaProducerServiceImpl(
      @Qualifier("DefaultKafkaStringProducer") final Producer<K, V> stringProducer,
      @Qualifier("DefaultKafkaAvroProducer") final Producer<K, V> avroProducer) {
    this.stringProducer = stringProducer;
    this.avroProducer = avroProducer;
  }

  @Override
  public Future<RecordMetadata> sendAsync(String topicName, K key, V data, boolean avro) {
    // No partition is given, so the producer's partitioner chooses it; the key is passed through
    // unchanged, including null.
    final ProducerRecord<K, V> record = new ProducerRecord<>(topicName, key, data);
    if (avro) {
      log.info("Producing via avro async producer to topic: {}, key: {}, payload: {}",
          topicName,
          key,
          data);
      // send returns without waiting; the callback runs later, when the send succeeds or fails.
      return avroProducer.send(record, new DefaultProducerCallback());
    } else {
      log.info("Producing via string async producer to topic: {}, key: {}, payload: {}",
          topicName,
          key,
          data);
      return stringProducer.send(record, new DefaultProducerCallback());
    }
  }

  @Override
  public RecordMetadata sendSync(String topicName, K key, V data, boolean avro)
      throws ExecutionException, InterruptedException {
    final ProducerRecord<K, V> record = new ProducerRecord<>(topicName, key, data);
    if (avro) {
      log.info("Producing via avro sync producer to topic: {}, key: {}, payload: {}",
          topicName,
          key,
          data);
      // get blocks until the send completes; a failed send is thrown as an ExecutionException, and
      // the callback also logs it.
      return avroProducer.send(record, new DefaultProducerCallback()).get();
    } else {
      log.info("Producing via string sync producer to topic: {}, key: {}, payload: {}",
          topicName,
          key,
          data);
      return stringProducer.send(record, new DefaultProducerCallback()).get();
    }
  }

  // Logs records that the producer failed to send.
  private class DefaultProducerCallback implements Callback {

    @Override
    public void onCompletion(RecordMetadata recordMetadata, Exception e) {
      // Kafka passes a non-null exception only for a failed send, so successful sends log nothing;
      // the metadata may be null here, hence the guard.
      if (e != null) {
        log.error("Error producing to topic {}: {}",
            recordMetadata == null ? null : recordMetadata.topic(), e);
      }
    }
  }
}
