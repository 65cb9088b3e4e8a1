/*
 * Defines the Kafka producers the services inject, from one shared set of connection settings. The
 * "default" bean sends String keys and values. A single Avro producer is registered under all
 * seven feature producer names, so each of those names resolves to the same instance.
 */
package com.dortavik.zoom.cpbsummary.config;

import io.confluent.kafka.serializers.AbstractKafkaAvroSerDeConfig;
import io.confluent.kafka.serializers.KafkaAvroSerializer;

import java.util.Properties;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.common.serialization.StringSerializer;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The producers the services inject: "default" sends JSON strings, and one Avro producer serves
 * every feature's metric records under the feature's producer name.
 */
@Configuration
public class KafkaProducerConfig {

  @Value("${bootstrap.servers}")
  private String bootstrapServers;

  @Value("${schema.registry.url}")
  private String schemaRegistryUrl;

  /**
   * Returns a new Properties on each call, so adding the Avro serializers in avroProducer never
   * changes the settings of the default producer or of the Redisson initializer.
   */
  public Properties producerProperties() {
    Properties properties = new Properties();
    properties.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
    properties.put(AbstractKafkaAvroSerDeConfig.SCHEMA_REGISTRY_URL_CONFIG, schemaRegistryUrl);
    return properties;
  }

  @Bean(name = "default", destroyMethod = "close")
  public Producer<String, String> defaultProducer() {
    // Serializer instances are passed to the constructor, so this producer needs no serializer
    // class properties.
    return new KafkaProducer<>(producerProperties(), new StringSerializer(), new StringSerializer());
  }

  /**
   * One bean under seven names: it is a singleton, so every name resolves to the same producer,
   * which is closed once at shutdown.
   */
  @Bean(name = {"delayed_pickup_producer", "delivery_cooling_producer", "dispatch_cooling_producer",
      "delivery_pending_producer", "linehaul_delay_producer", "linehaul_non_operational_producer",
      "spillover_producer"}, destroyMethod = "close")
  public Producer avroProducer() {
    Properties properties = producerProperties();
    properties.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class);
    properties.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, KafkaAvroSerializer.class);
    return new KafkaProducer(properties);
  }
}
