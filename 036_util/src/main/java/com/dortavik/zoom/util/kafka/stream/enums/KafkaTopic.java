/*
 * Describes a Kafka topic: its name, key and value classes, and whether each is Avro.
 */
package com.dortavik.zoom.util.kafka.stream.enums;

public interface KafkaTopic {

  String getTopicName();

  <T> Class<T> getKeyClass();

  <T> Class<T> getValueClass();

  boolean isKeyAvro();

  boolean isValueAvro();
}
