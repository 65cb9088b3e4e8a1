/*
 * Stand-in for Confluent's io.confluent.kafka.streams.serdes.avro.SpecificAvroSerde (not served by any
 * registry here): a Serde of generated Avro classes over the stand-in KafkaAvroSerializer and
 * KafkaAvroDeserializer (specific reader on), with no schema registry.
 */
package io.confluent.kafka.streams.serdes.avro;

import io.confluent.kafka.serializers.AbstractKafkaAvroSerDeConfig;
import io.confluent.kafka.serializers.KafkaAvroDeserializer;
import io.confluent.kafka.serializers.KafkaAvroSerializer;

import java.util.Collections;
import java.util.Map;

import org.apache.avro.specific.SpecificRecord;
import org.apache.kafka.common.serialization.Deserializer;
import org.apache.kafka.common.serialization.Serde;
import org.apache.kafka.common.serialization.Serializer;

public class SpecificAvroSerde<T extends SpecificRecord> implements Serde<T> {

  private final KafkaAvroSerializer avroSerializer = new KafkaAvroSerializer();
  private final KafkaAvroDeserializer avroDeserializer = new KafkaAvroDeserializer();

  /**
   * The specific reader is on from construction and configure ignores settings; Confluent's turns
   * it on and passes settings to its inner serdes only in configure.
   */
  public SpecificAvroSerde() {
    avroDeserializer.configure(
        Collections.singletonMap(AbstractKafkaAvroSerDeConfig.SPECIFIC_AVRO_READER_CONFIG, "true"), false);
  }

  @Override
  public void configure(Map<String, ?> configs, boolean isKey) {
  }

  @Override
  public void close() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public Serializer<T> serializer() {
    return (Serializer<T>) (Serializer<?>) avroSerializer;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Deserializer<T> deserializer() {
    return (Deserializer<T>) (Deserializer<?>) avroDeserializer;
  }
}
