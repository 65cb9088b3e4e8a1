/*
 * The example's two topics. Each constant carries a topic name, a value class and whether that
 * value is Avro; keys are always non-Avro Strings. OrderTotalKStream reads from ORDERS and writes
 * to ORDER_TOTALS, and TestBroker creates both topics.
 */
package com.dortavik.zoom.util.kafka.example;

import com.dortavik.zoom.util.kafka.example.avro.OrderTotal;
import com.dortavik.zoom.util.kafka.stream.enums.KafkaTopic;

/**
 * The example's topics: orders as JSON, order totals as Avro.
 */
public enum ExampleTopic implements KafkaTopic {

  /**
   * OrderDTO values travel as JSON, so valueAvro is false.
   */
  ORDERS("util-example-orders", OrderDTO.class, false),
  ORDER_TOTALS("util-example-order-totals", OrderTotal.class, true);

  private final String topicName;
  private final Class<?> valueClass;
  private final boolean valueAvro;

  ExampleTopic(String topicName, Class<?> valueClass, boolean valueAvro) {
    this.topicName = topicName;
    this.valueClass = valueClass;
    this.valueAvro = valueAvro;
  }

  @Override
  public String getTopicName() {
    return topicName;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> Class<T> getKeyClass() {
    // An unchecked cast; callers must ask for Class<String>.
    return (Class<T>) String.class;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> Class<T> getValueClass() {
    // The caller chooses T without any check, so asking for the wrong type only fails later, when
    // the class is used.
    return (Class<T>) valueClass;
  }

  @Override
  public boolean isKeyAvro() {
    return false;
  }

  @Override
  public boolean isValueAvro() {
    return valueAvro;
  }
}
