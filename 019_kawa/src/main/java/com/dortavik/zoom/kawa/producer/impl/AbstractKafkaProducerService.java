/*
 * Base producer that hands keyed payloads to an injected Kafka Producer, with subclasses fixing
 * the key and value types. sendExternal simply delegates to send, so both paths log the payload
 * and enqueue one record.
 */
package com.dortavik.zoom.kawa.producer.impl;

import com.dortavik.zoom.kawa.config.TopicNameConfig;
import com.dortavik.zoom.kawa.producer.KafkaProducerService;

import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public abstract class AbstractKafkaProducerService<K,V> implements KafkaProducerService<K,V> {

  private static final Logger log = LoggerFactory.getLogger(AbstractKafkaProducerService.class);

  private final TopicNameConfig topicNameConfig;

  private final Producer<K,V> kafkaProducer;

  @Autowired
  public AbstractKafkaProducerService(TopicNameConfig topicNameConfig, Producer<K, V> kafkaProducer) {
    this.topicNameConfig = topicNameConfig;
    this.kafkaProducer = kafkaProducer;
  }

  @Override
  public boolean send(String topicName, K key, V payload) {
    log.info("Sending payload {} on topic {}", payload, topicName);
    // Producer.send is asynchronous and its returned future is not read, so returning true means
    // the record was handed to the producer, not that the broker acknowledged it.
    kafkaProducer.send(new ProducerRecord<>(topicName, key, payload));
    return true;
  }

  @Override
  public boolean sendExternal(String topicName, K key, V payload) {
    send(topicName, key, payload);
    return true;
  }

}
