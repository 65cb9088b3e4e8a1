/*
 * Stand-in for Confluent's io.confluent.kafka.streams.serdes.avro.GenericAvroSerde (not served by any
 * registry here): a Serde of GenericRecord over the stand-in KafkaAvroSerializer/KafkaAvroDeserializer,
 * with no schema registry.
 */
package io.confluent.kafka.streams.serdes.avro;

import io.confluent.kafka.serializers.KafkaAvroDeserializer;
import io.confluent.kafka.serializers.KafkaAvroSerializer;

import java.util.Map;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.common.serialization.Deserializer;
import org.apache.kafka.common.serialization.Serde;
import org.apache.kafka.common.serialization.Serializer;

public class GenericAvroSerde implements Serde<GenericRecord> {

  private final KafkaAvroSerializer avroSerializer = new KafkaAvroSerializer();
  private final KafkaAvroDeserializer avroDeserializer = new KafkaAvroDeserializer();

  /**
   * Settings are ignored here; Confluent's GenericAvroSerde passes them on to its inner serializer
   * and deserializer.
   */
  @Override
  public void configure(Map<String, ?> configs, boolean isKey) {
  }

  @Override
  public void close() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public Serializer<GenericRecord> serializer() {
    return (Serializer<GenericRecord>) (Serializer<?>) avroSerializer;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Deserializer<GenericRecord> deserializer() {
    return (Deserializer<GenericRecord>) (Deserializer<?>) avroDeserializer;
  }
}
