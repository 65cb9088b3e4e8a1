/*
 * Builds the two Kafka producers that the producer service uses: one with String serializers and
 * one with Confluent Avro serializers. Connection and retry settings come from Spring properties
 * and go into a shared base Properties. Each producer supplier starts from a new copy of that base
 * and adds its own serializers. The suppliers are lambdas, so they read the injected fields only
 * when get() runs inside a @Bean method. Values built in a field initializer would instead run
 * during construction, before Spring sets the @Value fields, and would hold nulls.
 */
package com.dortavik.zoom.util.kafka.producer.config;

import static com.dortavik.zoom.util.kafka.producer.constants.BeanName.ZOOM_UTILS_DEFAULT_KAFKA_AVRO_PRODUCER;
import static com.dortavik.zoom.util.kafka.producer.constants.BeanName.ZOOM_UTILS_DEFAULT_KAFKA_STRING_PRODUCER;

import io.confluent.kafka.serializers.AbstractKafkaAvroSerDeConfig;
import io.confluent.kafka.serializers.KafkaAvroSerializer;

import java.util.Properties;
import java.util.function.Supplier;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.common.serialization.StringSerializer;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class KafkaProducerConfig {

  /**
   * bootstrap.servers has no default here, unlike the retry settings below.
   */
  @Value("${bootstrap.servers}")
  private String bootstrapServers;

  @Value("${retries:10}")
  private String retries;

  @Value("${retry.backoff.ms:3000}")
  private String retryBackoffMs;

  /**
   * Defaults to 1, so with retries enabled a retried batch cannot be overtaken by a later one and
   * send order is kept per partition.
   */
  @Value("${max.in.flight.requests.per.connection:1}")
  private String maxRequestsPerConnection;

  @Value("${schema.registry.url}")
  private String schemaRegistryUrl;

  /**
   * Each get() returns a new Properties, so the String and Avro producers never share or overwrite
   * each other's entries.
   */
  private final Supplier<Properties> commonPropertiesSupplier = () -> {
    Properties properties = new Properties();

    properties.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
    properties.put(ProducerConfig.RETRIES_CONFIG, retries);
    properties.put(ProducerConfig.RETRY_BACKOFF_MS_CONFIG, retryBackoffMs);
    properties.put(ProducerConfig.MAX_IN_FLIGHT_REQUESTS_PER_CONNECTION,
        maxRequestsPerConnection);
    // The broker acknowledges a write only after all in-sync replicas have it, so a sync send's
    // get() waits for that.
    properties.put(ProducerConfig.ACKS_CONFIG, "all");

    return properties;
  };

  private final Supplier<Properties> stringProducerPropertiesSupplier = () -> {
    Properties properties = commonPropertiesSupplier.get();

    properties.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
    properties.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG,
        StringSerializer.class.getName());

    return properties;
  };

  /**
   * Keys and values both go through KafkaAvroSerializer, which needs the registry URL to register
   * and look up schemas.
   */
  private final Supplier<Properties> avroProducerPropertiesSupplier = () -> {
    Properties properties = commonPropertiesSupplier.get();

    properties.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG,
        KafkaAvroSerializer.class.getName());
    properties.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG,
        KafkaAvroSerializer.class.getName());
    properties.put(AbstractKafkaAvroSerDeConfig.SCHEMA_REGISTRY_URL_CONFIG, schemaRegistryUrl);
    return properties;
  };

  // The second name is the one util.service.KafkaProducerServiceImpl (used by the domain library)
  // injects.
  @Bean(name = {ZOOM_UTILS_DEFAULT_KAFKA_STRING_PRODUCER, "DefaultKafkaStringProducer"})
  public Producer kafkaStringProducer() {
    return new KafkaProducer(stringProducerPropertiesSupplier.get());
  }

  @Bean(name = {ZOOM_UTILS_DEFAULT_KAFKA_AVRO_PRODUCER, "DefaultKafkaAvroProducer"})
  public Producer kafkaAvroProducer() {
    // Registered under both names, like the String producer; KafkaProducerServiceImpl picks this
    // one by the constant name when isAvro is true.
    return new KafkaProducer(avroProducerPropertiesSupplier.get());
  }
}
