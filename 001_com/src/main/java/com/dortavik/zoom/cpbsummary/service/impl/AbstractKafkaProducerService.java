/*
 * Publishes string payloads to Kafka through the injected producer. sendExternal checks the topic
 * against the external sink allow-list from TopicNameConfig before passing it to send. Subclasses
 * supply sendAvro for typed payloads of T.
 */
package com.dortavik.zoom.cpbsummary.service.impl;

import com.dortavik.zoom.cpbsummary.config.TopicNameConfig;
import com.dortavik.zoom.kairos.producer.KafkaProducerService;

import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public abstract class AbstractKafkaProducerService<T> implements KafkaProducerService {

  private static final Logger log =
      LoggerFactory.getLogger(AbstractKafkaProducerService.class);

  private final TopicNameConfig topicNameConfig;
  private final Producer<String, String> kafkaProducer;

  @Autowired
  public AbstractKafkaProducerService(
      TopicNameConfig topicNameConfig,
      Producer<String, String> kafkaProducer) {
    this.topicNameConfig = topicNameConfig;
    this.kafkaProducer = kafkaProducer;
  }

  @Override
  public boolean send(String topicName, String key, String payload) {
    log.info("Sending payload {} on topic {}", payload, topicName);
    // The Future returned by send is not kept, so true here only means the record was handed to
    // the producer, not that the broker acknowledged it.
    kafkaProducer.send(new ProducerRecord<>(topicName, key, payload));
    return true;
  }

  @Override
  public boolean sendExternal(String topicName, String key, String payload) {
    // A topic missing from the allow-list is logged, nothing is sent, and false is returned.
    if (topicNameConfig.getAllowedSinkTopicsExternal().contains(topicName)) {
      send(topicName, key, payload);
      return true;
    }
    log.error("External api events are not allowed to produce on topic {}", topicName);
    return false;
  }

  public abstract void sendAvro(String topicName, String key, T payload);
}
