/*
 * Creates two Kafka producer beans from injected properties: one serializes keys and values as
 * strings, and one uses the Confluent Avro serializer with a schema registry. Both start from the
 * same base settings built by commonPropertiesSupplier, then add their own serializers. The
 * suppliers read the @Value fields only when get() is called from a bean method, not when the
 * class is constructed.
 */
package com.dortavik.zoom.util.config;

import static org.apache.kafka.clients.producer.ProducerConfig.ACKS_CONFIG;
import static org.apache.kafka.clients.producer.ProducerConfig.BOOTSTRAP_SERVERS_CONFIG;
import static org.apache.kafka.clients.producer.ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG;
import static org.apache.kafka.clients.producer.ProducerConfig.MAX_IN_FLIGHT_REQUESTS_PER_CONNECTION;
import static org.apache.kafka.clients.producer.ProducerConfig.RETRIES_CONFIG;
import static org.apache.kafka.clients.producer.ProducerConfig.RETRY_BACKOFF_MS_CONFIG;
import static org.apache.kafka.clients.producer.ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG;

import com.dortavik.zoom.util.constant.BeanName;
import io.confluent.kafka.serializers.KafkaAvroSerializer;

import java.util.Properties;
import java.util.function.Supplier;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class KafkaProducerConfig {

  @Value("${bootstrap.servers}")
  private String bootstrapServers;

  /**
   * Kept as a string like the other settings, since Kafka parses string values into the numeric
   * types it expects. With the defaults, a failed send is retried up to 10 times, 3000 ms apart.
   */
  @Value("${retries:10}")
  private String retries;

  @Value("${retry.backoff.ms:3000}")
  private String retryBackoffMs;

  /**
   * The default of 1 keeps records on a connection in send order even across retries, because no
   * second batch can overtake a failed one.
   */
  @Value("${max.in.flight.requests.per.connection:1}")
  private String maxRequestsPerConnection;

  @Value("${schema.registry.url}")
  private String schemaRegistryUrl;

  /**
   * Returns a new Properties on each call, so the string and Avro suppliers can add serializers
   * without touching each other. With acks set to all, the broker waits for every in-sync replica
   * before it confirms a send.
   */
  private final Supplier<Properties> commonPropertiesSupplier = () -> {
    Properties properties = new Properties();
    properties.put(BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
    properties.put(RETRIES_CONFIG, retries);
    properties.put(RETRY_BACKOFF_MS_CONFIG, retryBackoffMs);
    properties.put(MAX_IN_FLIGHT_REQUESTS_PER_CONNECTION, maxRequestsPerConnection);
    properties.put(ACKS_CONFIG, "all");
    return properties;
  };

  private final Supplier<Properties> stringProducerPropertiesSupplier = () -> {
    Properties properties = commonPropertiesSupplier.get();
    properties.put(KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
    properties.put(VALUE_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
    return properties;
  };

  private final Supplier<Properties> avroProducerPropertiesSupplier = () -> {
    Properties properties = commonPropertiesSupplier.get();
    properties.put(KEY_SERIALIZER_CLASS_CONFIG, KafkaAvroSerializer.class.getName());
    properties.put(VALUE_SERIALIZER_CLASS_CONFIG, KafkaAvroSerializer.class.getName());
    properties.put("schema.registry.url", schemaRegistryUrl);
    return properties;
  };

  @Bean(name = BeanName.ZOOM_UTILS_DEFAULT_KAFKA_STRING_PRODUCER)
  public Producer kafkaStringProducer() {
    return new KafkaProducer(stringProducerPropertiesSupplier.get());
  }

  @Bean(name = BeanName.ZOOM_UTILS_DEFAULT_KAFKA_AVRO_PRODUCER)
  public Producer kafkaAvroProducer() {
    return new KafkaProducer(avroProducerPropertiesSupplier.get());
  }

}
