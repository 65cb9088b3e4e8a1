package com.dortavik.zoom.util.stream.enums;

/**
 * Describes a topic and its key and value types. For getKeyClass and getValueClass the caller
 * picks T, so nothing checks the result against the topic's real type.
 */
public interface KafkaTopic {

  /**
   * Returns the kafka topic name.
   */
  String getTopicName();

  /**
   * Returns the class of the Key of the message published in the topic.
   */
  <T> Class<T> getKeyClass();

  /**
   * Returns the class of the Value associated with the Key of the message published in the topic
   */
  <T> Class<T> getValueClass();

  /**
   * Returns whether or not Key of the message is Avro.
   */
  boolean isKeyAvro();

  /**
   * Returns whether or not Value of the message is Avro.
   */
  boolean isValueAvro();

}
