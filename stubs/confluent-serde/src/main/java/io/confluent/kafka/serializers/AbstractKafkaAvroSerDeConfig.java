/*
 * Stand-in for Confluent's io.confluent.kafka.serializers.AbstractKafkaAvroSerDeConfig (not served by any
 * registry here): only the configuration keys the code names. The stand-in serdes need no registry; the
 * URL is accepted and ignored.
 */
package io.confluent.kafka.serializers;

public class AbstractKafkaAvroSerDeConfig {

  public static final String SCHEMA_REGISTRY_URL_CONFIG = "schema.registry.url";

  /** Set to true for the deserializer to return generated (specific) classes instead of GenericRecord. */
  public static final String SPECIFIC_AVRO_READER_CONFIG = "specific.avro.reader";
}
