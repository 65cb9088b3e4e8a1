/*
 * Runs when a Redisson node starts: it checks that the required Kafka settings exist as JVM system
 * properties, then builds one shared KafkaProducer with string keys and values, which other code
 * reads through the static getter. A missing setting ends the process, so the producer is only
 * built from a complete set of properties.
 */
package com.dortavik.zoom.kawa.redisson;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.redisson.RedissonNode;
import org.redisson.api.RedissonNodeInitializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedissonInitializer  implements RedissonNodeInitializer {

  private static final Logger log = LoggerFactory.getLogger(RedissonInitializer.class);

  private static KafkaProducer defaultKafkaProducer;

  public static final ObjectMapper objectMapper = new ObjectMapper();

  /**
   * Returns null until onStartup has run.
   */
  public static KafkaProducer getDefaultKafkaProducer() {
    return defaultKafkaProducer;
  }

  private static void setDefaultKafkaProducer(){
    // The null check keeps a repeated startup from creating a second producer in the same JVM,
    // since the field is static.
    if(defaultKafkaProducer == null){
      Map<String, Object> properties = new HashMap<>();
      properties
          .put("bootstrap.servers", System.getProperty("bootstrap.servers"));
      properties.put("max.in.flight.requests.per.connection",
          System.getProperty("max.in.flight.requests.per.connection"));
      properties.put("retries", System.getProperty("retries"));
      properties.put("acks", System.getProperty("acks"));
      properties
          .put("retry.backoff.ms", System.getProperty("retry.backoff.ms"));
      properties.put("key.serializer", StringSerializer.class);
      properties.put("value.serializer", StringSerializer.class);
      defaultKafkaProducer = new KafkaProducer(properties);
    }
  }

  private static void validateProperties(){
    String [] properties = new String[]{"bootstrap.servers","retries","retry.backoff.ms", "acks","retry.backoff.ms","max.in.flight.requests.per.connection"};

    for(String property:properties){
      if(System.getProperty(property) == null){
        log.info("Kafka property {} is not set. So exiting the application",property);
        // Exits with status 1 on the first missing property, so any later missing ones are not
        // reported.
        System.exit(1);
      }
    }
  }

  @Override
  public void onStartup(RedissonNode redissonNode) {
    log.info("Initializing redisson node initializer");
    // Validation must come first, because an unset property would otherwise go into the producer
    // config as a null value.
    validateProperties();
    setDefaultKafkaProducer();
  }
}
