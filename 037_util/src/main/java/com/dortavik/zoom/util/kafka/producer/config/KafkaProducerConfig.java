/*
 * Builds two Kafka producer beans: one with String key and value serializers, and one with Avro
 * serializers backed by a schema registry. Both start from a shared base property set built from
 * injected settings. The suppliers are lambdas that read the fields only when called. Field
 * initializers run before Spring injects @Value fields, but the lambdas run later, when the bean
 * methods execute, so they see the injected values.
 */
package com.dortavik.zoom.util.kafka.producer.config;

import com.dortavik.zoom.util.kafka.producer.constants.BeanName;

import io.confluent.kafka.serializers.KafkaAvroSerializer;

import java.util.Properties;
import java.util.function.Supplier;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration(BeanName.ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_CONFIG)
public class KafkaProducerConfig {

  @Value("${bootstrap.servers}")
  private String bootstrapServers;

  /**
   * Defaults apply when the property is absent, for example 10 retries with 3000 ms between
   * attempts. The values stay Strings and are passed through as-is, for Kafka to parse.
   */
  @Value("${retries:10}")
  private String retries;

  @Value("${retry.backoff.ms:3000}")
  private String retryBackoffMs;

  /**
   * A default of one in-flight request per connection means a retried send cannot be overtaken by
   * a later one, so records keep their send order.
   */
  @Value("${max.in.flight.requests.per.connection:1}")
  private String maxRequestsPerConnection;

  @Value("${schema.registry.url}")
  private String schemaRegistryUrl;

  /**
   * Each call returns a fresh Properties object, so the String and Avro suppliers can add their
   * serializers without affecting each other.
   */
  private final Supplier<Properties> commonPropertiesSupplier = () -> {
    Properties properties = new Properties();
    properties.put("bootstrap.servers", bootstrapServers);
    properties.put("retries", retries);
    properties.put("retry.backoff.ms", retryBackoffMs);
    properties.put("max.in.flight.requests.per.connection", maxRequestsPerConnection);
    // With acks set to all, a send completes only after all in-sync replicas have the record.
    properties.put("acks", "all");

    return properties;
  };

  private final Supplier<Properties> stringProducerPropertiesSupplier = () -> {
    Properties properties = commonPropertiesSupplier.get();
    properties.put("key.serializer", StringSerializer.class.getName());
    properties.put("value.serializer", StringSerializer.class.getName());
    return properties;
  };

  private final Supplier<Properties> avroProducerPropertiesSupplier = () -> {
    Properties properties = commonPropertiesSupplier.get();
    properties.put("key.serializer", KafkaAvroSerializer.class.getName());
    properties.put("value.serializer", KafkaAvroSerializer.class.getName());
    // Only the Avro producer needs the registry URL, because KafkaAvroSerializer looks up and
    // registers schemas there.
    properties.put("schema.registry.url", schemaRegistryUrl);
    return properties;
  };

  @Bean(BeanName.ZOOM_UTILS_DEFAULT_KAFKA_STRING_PRODUCER)
  public Producer kafkaStringProducer() {
    return new KafkaProducer<>(stringProducerPropertiesSupplier.get());
  }

  @Bean(BeanName.ZOOM_UTILS_DEFAULT_KAFKA_AVRO_PRODUCER)
  public Producer kafkaAvroProducer() {
    return new KafkaProducer<>(avroProducerPropertiesSupplier.get());
  }

}
