/*
 * Provides building blocks for Kafka Streams applications: default stream Properties, a
 * StreamsBuilder bean and Avro serdes pointed at the schema registry. The Properties supplier
 * reads the injected fields when get() runs, and each call returns a new object. A caller can
 * therefore change entries, such as the application id, without affecting other callers. The serde
 * methods also build a new, configured instance on each call.
 */
package com.dortavik.zoom.util.kafka.stream.config;

import io.confluent.kafka.serializers.AbstractKafkaAvroSerDeConfig;
import io.confluent.kafka.streams.serdes.avro.GenericAvroSerde;
import io.confluent.kafka.streams.serdes.avro.SpecificAvroSerde;

import java.util.Collections;
import java.util.Properties;
import java.util.function.Supplier;

import org.apache.avro.specific.SpecificRecord;
import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.common.serialization.Serdes;
import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.StreamsConfig;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;

/**
 * Prototype scope lets each lookup of this configuration get its own instance.
 */
@Configuration
@Scope("prototype")
public class KafkaStreamsConfig {

  @Value("${bootstrap.servers}")
  private String bootstrapServers;

  @Value("${num.stream.threads:2}")
  private String numStreamThreads;

  @Value("${state.dir:/tmp/kafka-streams}")
  private String stateDir;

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
   * Public, unlike the producer suppliers, so stream code can start from these defaults.
   */
  public final Supplier<Properties> defaultStreamPropertiesSupplier = () -> {
    Properties properties = new Properties();

    // Kafka Streams requires an application id; it also serves as the consumer group id and the
    // prefix for state directories and internal topics.
    properties.put(StreamsConfig.APPLICATION_ID_CONFIG, "Zoom_Utils_Dummy_Stream_Id");
    properties.put(StreamsConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);

    properties.put(StreamsConfig.NUM_STREAM_THREADS_CONFIG, numStreamThreads);
    properties.put(StreamsConfig.STATE_DIR_CONFIG, stateDir);
    // The default serde settings take a class name, so this names the class of the serde that
    // Serdes.String() returns.
    properties.put(StreamsConfig.DEFAULT_KEY_SERDE_CLASS_CONFIG, Serdes.String().getClass().getName());
    properties.put(StreamsConfig.DEFAULT_VALUE_SERDE_CLASS_CONFIG, Serdes.String().getClass().getName());

    // Consumer and producer keys are set without a prefix; Kafka Streams passes such keys on to
    // its inner consumers and producers.
    properties.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, autoOffsetReset);
    properties.put(ConsumerConfig.MAX_POLL_RECORDS_CONFIG, maxPollRecords);
    properties.put(ConsumerConfig.SESSION_TIMEOUT_MS_CONFIG, sessionTimeoutMs);

    properties.put(ProducerConfig.RETRIES_CONFIG, retries);
    properties.put(ProducerConfig.RETRY_BACKOFF_MS_CONFIG, retryBackoffMs);
    properties.put(ProducerConfig.MAX_IN_FLIGHT_REQUESTS_PER_CONNECTION, maxInFlightRequestsPerConnection);

    return properties;
  };


  /**
   * Each injection gets a new StreamsBuilder, so topologies built by separate users are never
   * mixed.
   */
  @Scope("prototype")
  @Bean(name = "ZoomUtilsDefaultStreamsBuilder")
  public StreamsBuilder streamsBuilder() {
    return new StreamsBuilder();
  }

  /**
   * isSerdeForRecordKeys chooses key or value mode, which changes the registry subject (topic-key
   * versus topic-value under the default naming). Because configure takes a primitive boolean, a
   * null argument throws NullPointerException.
   */
  public GenericAvroSerde getGenericAvroSerde(Boolean isSerdeForRecordKeys) {
    GenericAvroSerde genericAvroSerde = new GenericAvroSerde();
    genericAvroSerde.configure(Collections.singletonMap(AbstractKafkaAvroSerDeConfig.SCHEMA_REGISTRY_URL_CONFIG, schemaRegistryUrl),
        isSerdeForRecordKeys);
    return genericAvroSerde;
  }

  /**
   * T is inferred at the call site; the serde reads records into the generated SpecificRecord
   * class rather than GenericRecord.
   */
  public  <T extends SpecificRecord> SpecificAvroSerde<T> getSpecificAvroSerde(Boolean isSerdeForRecordKeys) {
    SpecificAvroSerde<T> specificAvroSerde = new SpecificAvroSerde<>();
    specificAvroSerde.configure(Collections.singletonMap(AbstractKafkaAvroSerDeConfig.SCHEMA_REGISTRY_URL_CONFIG, schemaRegistryUrl),
        isSerdeForRecordKeys);
    return specificAvroSerde;
  }


}
