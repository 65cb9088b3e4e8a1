package com.dortavik.zoom.cpbsummary;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.confluent.kafka.serializers.KafkaAvroSerializer;

import java.util.Properties;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.common.serialization.StringSerializer;
import org.redisson.RedissonNode;
import org.redisson.api.RedissonNodeInitializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs when the Redisson worker node starts, and builds the Kafka producers its timer tasks send
 * with: a String producer for the callback topics and an Avro producer for the metric topics.
 */
public class RedissonInitializer implements RedissonNodeInitializer {

  private static final Logger log = LoggerFactory.getLogger(RedissonInitializer.class);

  /**
   * Stay null until onStartup has run.
   */
  private static KafkaProducer defaultKafkaProducer;
  private static KafkaProducer avroKafkaProducer;

  public static final ObjectMapper objectMapper = new ObjectMapper();

  /**
   * bootstrap.servers and schema.registry.url, plus any other producer settings.
   */
  private final Properties kafkaProperties;

  public RedissonInitializer(Properties kafkaProperties) {
    this.kafkaProperties = kafkaProperties;
  }

  public static KafkaProducer getDefaultKafkaProducer() {
    return defaultKafkaProducer;
  }

  public static KafkaProducer getAvroKafkaProducer() {
    return avroKafkaProducer;
  }

  @Override
  public void onStartup(RedissonNode redissonNode) {
    log.info("Initializing redisson node initializer");
    // Built at most once; later nodes in the same JVM keep the existing producers.
    if (defaultKafkaProducer == null) {
      Properties properties = new Properties();
      properties.putAll(kafkaProperties);
      properties.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class);
      properties.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, StringSerializer.class);
      defaultKafkaProducer = new KafkaProducer(properties);
    }
    if (avroKafkaProducer == null) {
      Properties properties = new Properties();
      properties.putAll(kafkaProperties);
      properties.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class);
      properties.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, KafkaAvroSerializer.class);
      avroKafkaProducer = new KafkaProducer(properties);
    }
  }
}
