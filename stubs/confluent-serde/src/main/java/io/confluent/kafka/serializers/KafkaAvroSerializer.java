/*
 * Stand-in for Confluent's io.confluent.kafka.serializers.KafkaAvroSerializer (not served by any registry
 * here). Serializes Avro records and primitives with org.apache.avro; the writer schema travels in the
 * message (AvroWireFormat) instead of being registered with a schema registry.
 */
package io.confluent.kafka.serializers;

import java.util.Map;

import org.apache.kafka.common.serialization.Serializer;

public class KafkaAvroSerializer implements Serializer<Object> {

  @Override
  public void configure(Map<String, ?> configs, boolean isKey) {
  }

  @Override
  public byte[] serialize(String topic, Object record) {
    return AvroWireFormat.serialize(record);
  }

  @Override
  public void close() {
  }
}
