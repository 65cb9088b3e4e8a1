/*
 * Stand-in for Confluent's io.confluent.kafka.serializers.KafkaAvroDeserializer (not served by any
 * registry here). Reads what the stand-in KafkaAvroSerializer writes; with "specific.avro.reader" true
 * it returns the generated class of the record, else a GenericRecord.
 */
package io.confluent.kafka.serializers;

import java.util.Map;

import org.apache.kafka.common.serialization.Deserializer;

public class KafkaAvroDeserializer implements Deserializer<Object> {

  private boolean specificReader;

  @Override
  public void configure(Map<String, ?> configs, boolean isKey) {
    Object value = configs.get(AbstractKafkaAvroSerDeConfig.SPECIFIC_AVRO_READER_CONFIG);
    if (value != null) {
      specificReader = Boolean.parseBoolean(value.toString());
    }
  }

  @Override
  public Object deserialize(String topic, byte[] bytes) {
    return AvroWireFormat.deserialize(bytes, specificReader);
  }

  @Override
  public void close() {
  }
}
