package com.dortavik.zoom.kawa.config;

import java.util.Properties;

import org.apache.kafka.common.serialization.Serdes;
import org.apache.kafka.streams.StreamsConfig;
import org.springframework.beans.factory.annotation.Value;

/**
 * Base of the stream configurations: the properties every KafkaStreams of the application shares.
 * Each initializer adds its own application id.
 */
public class KStreamsConfig {

  @Value("${bootstrap.servers}")
  private String bootstrapServers;

  /**
   * A new Properties on each call, so one stream's application id does not reach another's.
   * Sources and sinks without explicit serdes read and write Strings.
   */
  public Properties streamProperties() {
    Properties properties = new Properties();
    properties.put(StreamsConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
    properties.put(StreamsConfig.DEFAULT_KEY_SERDE_CLASS_CONFIG, Serdes.String().getClass().getName());
    properties.put(StreamsConfig.DEFAULT_VALUE_SERDE_CLASS_CONFIG, Serdes.String().getClass().getName());
    return properties;
  }
}
