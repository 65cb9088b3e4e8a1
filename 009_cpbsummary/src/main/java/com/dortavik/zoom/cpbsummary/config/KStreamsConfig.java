package com.dortavik.zoom.cpbsummary.config;

import java.util.Properties;

import org.apache.kafka.common.serialization.Serdes;
import org.apache.kafka.streams.StreamsConfig;
import org.springframework.beans.factory.annotation.Value;

/**
 * Kafka Streams settings shared by every stream; each initializer adds its own application id to
 * the fresh copy it gets.
 */
public class KStreamsConfig {

  @Value("${bootstrap.servers}")
  private String bootstrapServers;

  @Value("${state.dir:/tmp/kafka-streams}")
  private String stateDir;

  public Properties streamProperties() {
    Properties properties = new Properties();
    properties.put(StreamsConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
    properties.put(StreamsConfig.STATE_DIR_CONFIG, stateDir);
    // Records are JSON strings; the topologies read and write them without serdes of their own.
    properties.put(StreamsConfig.DEFAULT_KEY_SERDE_CLASS_CONFIG, Serdes.String().getClass());
    properties.put(StreamsConfig.DEFAULT_VALUE_SERDE_CLASS_CONFIG, Serdes.String().getClass());
    return properties;
  }
}
