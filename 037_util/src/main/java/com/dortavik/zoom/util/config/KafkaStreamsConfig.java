/*
 * Gathers Kafka Streams settings and Avro serde helpers from injected properties.
 * streamPropertiesSupplier builds a fresh Properties with the servers, thread count, state
 * directory, String default serdes, consumer tuning and retry settings. The StreamsBuilder bean is
 * prototype-scoped. The two serde methods configure Confluent Avro serdes against one schema
 * registry URL, for keys or for values depending on the flag.
 */
package com.dortavik.zoom.util.config;

import static org.apache.kafka.clients.producer.ProducerConfig.MAX_IN_FLIGHT_REQUESTS_PER_CONNECTION;
import static org.apache.kafka.clients.producer.ProducerConfig.RETRIES_CONFIG;
import static org.apache.kafka.clients.producer.ProducerConfig.RETRY_BACKOFF_MS_CONFIG;
import static org.apache.kafka.streams.StreamsConfig.BOOTSTRAP_SERVERS_CONFIG;
import static org.apache.kafka.streams.StreamsConfig.NUM_STREAM_THREADS_CONFIG;
import static org.apache.kafka.streams.StreamsConfig.STATE_DIR_CONFIG;

import com.dortavik.zoom.util.constant.BeanName;
import io.confluent.kafka.streams.serdes.avro.GenericAvroSerde;
import io.confluent.kafka.streams.serdes.avro.SpecificAvroSerde;

import java.util.Collections;
import java.util.Properties;
import java.util.function.Supplier;

import org.apache.avro.specific.SpecificRecord;
import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.common.serialization.Serdes;
import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;

@Configuration
public class KafkaStreamsConfig {

  @Value("${bootstrap.servers}")
  private String bootstrapServers;

  @Value("${num.stream.threads:2}")
  private String numStreamThreads;

  @Value("${state.dir:/tmp/kafka-streams}")
  private String stateDir;

  /**
   * With latest, a consumer group that has no committed offset starts at the end of each input
   * topic, so records already on the topic are skipped.
   */
  @Value("${auto.offset.reset:latest}")
  private String autoOffsetReset;

  @Value("${max.poll.records:100}")
  private String maxPollRecords;

  @Value("${session.timeout.ms:30000}")
  private String sessionTimeoutMs;

  @Value("${retries:10}")
  private String retries;

  @Value("${retry.backoff.ms:3000}")
  private String retryBackoffMs;

  @Value("${max.in.flight.requests.per.connection:1}")
  private String maxInFlightRequestsPerConnection;

  @Value("${schema.registry.url}")
  private String schemaRegistryUrl;

  /**
   * Public so other beans can read it. Each get() builds a new Properties, so a caller can add its
   * own keys without changing other callers' copies, such as the application.id that Kafka Streams
   * requires.
   */
  public final Supplier<Properties> streamPropertiesSupplier = () -> {
    Properties properties = new Properties();
    properties.put(BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
    properties.put(NUM_STREAM_THREADS_CONFIG, numStreamThreads);
    properties.put(STATE_DIR_CONFIG, stateDir);
    // Both defaults are String serdes, so a topology that reads or writes Avro must pass a serde
    // explicitly, for example one from getSpecificAvroSerde.
    properties.put("default.key.serde", Serdes.String().getClass().getName());
    properties.put("default.value.serde", Serdes.String().getClass().getName());
    properties.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, autoOffsetReset);
    properties.put(ConsumerConfig.MAX_POLL_RECORDS_CONFIG, maxPollRecords);
    properties.put(ConsumerConfig.SESSION_TIMEOUT_MS_CONFIG, sessionTimeoutMs);
    properties.put(RETRIES_CONFIG, retries);
    properties.put(RETRY_BACKOFF_MS_CONFIG, retryBackoffMs);
    properties.put(MAX_IN_FLIGHT_REQUESTS_PER_CONNECTION, maxInFlightRequestsPerConnection);
    return properties;
  };

  /**
   * Prototype scope gives each injection point or lookup its own StreamsBuilder, so separate
   * topologies are not built into one shared builder.
   */
  @Scope("prototype")
  @Bean(name = BeanName.ZOOM_UTILS_DEFAULT_STREAMS_BUILDER)
  public StreamsBuilder streamsBuilder() {
    return new StreamsBuilder();
  }

  /**
   * Each call returns a new serde configured only with the schema registry URL. Pass true for
   * record keys and false for values; a null flag throws NullPointerException when it is unboxed.
   */
  public GenericAvroSerde getGenericAvroSerde(Boolean isSerdeForRecordKeys) {
    GenericAvroSerde genericAvroSerde = new GenericAvroSerde();
    genericAvroSerde.configure(
        Collections.singletonMap("schema.registry.url",
            schemaRegistryUrl), isSerdeForRecordKeys);
    return genericAvroSerde;
  }

  public <T extends SpecificRecord> SpecificAvroSerde<T> getSpecificAvroSerde(
      Boolean isSerdeForRecordKeys) {
    SpecificAvroSerde<T> specificAvroSerde = new SpecificAvroSerde<>();
    specificAvroSerde.configure(
        Collections.singletonMap("schema.registry.url",
            schemaRegistryUrl), isSerdeForRecordKeys);
    return specificAvroSerde;
  }

}
