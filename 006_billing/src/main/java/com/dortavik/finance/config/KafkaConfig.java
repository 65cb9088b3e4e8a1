/*
 * Builds the string-typed Kafka producer and consumer factories from the injected property fields,
 * then wraps the producer factory in the KafkaTemplate and the consumer factory in the listener
 * container factory. Spring fills every @Value field before any @Bean method here runs, so each
 * factory reads settings already in place. None of the keys has a default, so each must be set for
 * the context to start.
 */
package com.dortavik.finance.config;

import java.util.HashMap;
import java.util.Map;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.kafka.annotation.EnableKafka;
import org.springframework.kafka.config.ConcurrentKafkaListenerContainerFactory;
import org.springframework.kafka.core.ConsumerFactory;
import org.springframework.kafka.core.DefaultKafkaConsumerFactory;
import org.springframework.kafka.core.DefaultKafkaProducerFactory;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.core.ProducerFactory;

/**
 * Kafka for the finance services, from their own keys: bootstrap.servers.config for both sides;
 * the @KafkaListener containers (group from each listener, string keys and values) from
 * group.id.config, enable.auto.commit.config, auto.commit.interval.ms.config,
 * session.timeout.ms.config, auto.offset.reset.config, max.poll.interval.ms.config,
 * consumer.concurrency.level and consumer.poll.timeout.millis; and a KafkaTemplate sending string
 * keys and values.
 */
@Configuration
@EnableKafka
public class KafkaConfig {

  @Value("${bootstrap.servers.config}")
  private String bootstrapServers;

  @Value("${group.id.config}")
  private String groupId;

  @Value("${enable.auto.commit.config}")
  private Boolean enableAutoCommit;

  /**
   * Milliseconds between automatic offset commits; Kafka uses it only when auto commit is on.
   */
  @Value("${auto.commit.interval.ms.config}")
  private int autoCommitIntervalMillis;

  /**
   * Milliseconds the broker waits without heartbeats before dropping this consumer from its group.
   */
  @Value("${session.timeout.ms.config}")
  private int sessionTimeoutMillis;

  /**
   * Where a group with no committed offset starts reading, such as earliest or latest.
   */
  @Value("${auto.offset.reset.config}")
  private String autoOffsetReset;

  /**
   * Longest allowed gap in milliseconds between polls; a listener slower than this on one batch is
   * treated as failed and its partitions are reassigned.
   */
  @Value("${max.poll.interval.ms.config}")
  private int maxPollIntervalMillis;

  /**
   * Consumer threads per listener container; threads beyond the topic's partition count get no
   * partitions and stay idle.
   */
  @Value("${consumer.concurrency.level}")
  private int concurrency;

  @Value("${consumer.poll.timeout.millis}")
  private long pollTimeoutMillis;

  /**
   * Only the servers and string serializers are set, so every other producer setting keeps the
   * Kafka client default.
   */
  @Bean
  public ProducerFactory<String, String> producerFactory() {
    Map<String, Object> props = new HashMap<>();
    props.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
    props.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class);
    props.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, StringSerializer.class);
    return new DefaultKafkaProducerFactory<>(props);
  }

  @Bean
  public KafkaTemplate<String, String> kafkaTemplate(ProducerFactory<String, String> producerFactory) {
    return new KafkaTemplate<>(producerFactory);
  }

  /**
   * The group id set here is only a fallback, since a listener that names its own group overrides
   * it.
   */
  @Bean
  public ConsumerFactory<String, String> consumerFactory() {
    Map<String, Object> props = new HashMap<>();
    props.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
    props.put(ConsumerConfig.GROUP_ID_CONFIG, groupId);
    props.put(ConsumerConfig.ENABLE_AUTO_COMMIT_CONFIG, enableAutoCommit);
    props.put(ConsumerConfig.AUTO_COMMIT_INTERVAL_MS_CONFIG, autoCommitIntervalMillis);
    props.put(ConsumerConfig.SESSION_TIMEOUT_MS_CONFIG, sessionTimeoutMillis);
    props.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, autoOffsetReset);
    props.put(ConsumerConfig.MAX_POLL_INTERVAL_MS_CONFIG, maxPollIntervalMillis);
    props.put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class);
    props.put(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class);
    return new DefaultKafkaConsumerFactory<>(props);
  }

  /**
   * Listeners that name no container factory use a bean of this exact name, so the method name
   * matters.
   */
  @Bean
  public ConcurrentKafkaListenerContainerFactory<String, String> kafkaListenerContainerFactory(
      ConsumerFactory<String, String> consumerFactory) {
    ConcurrentKafkaListenerContainerFactory<String, String> factory =
        new ConcurrentKafkaListenerContainerFactory<>();
    factory.setConsumerFactory(consumerFactory);
    factory.setConcurrency(concurrency);
    // Set on the container, not in the consumer config, because the container itself calls poll
    // with this timeout.
    factory.getContainerProperties().setPollTimeout(pollTimeoutMillis);
    return factory;
  }
}
