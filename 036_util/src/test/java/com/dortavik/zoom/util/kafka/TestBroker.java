/*
 * Starts a single broker for all tests in the JVM and creates the four topics the tests use. It
 * publishes the broker address as the bootstrap.servers system property and builds consumers for
 * reading back.
 */
package com.dortavik.zoom.util.kafka;

import com.dortavik.zoom.stubs.kafka.KafkaBrokerLauncher;
import com.dortavik.zoom.util.kafka.example.ExampleTopic;

import java.util.Collections;
import java.util.Properties;

import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.Deserializer;
import org.apache.kafka.common.serialization.StringDeserializer;

/** One broker (stubs/kafka-broker, free port) for the tests of this module, set as bootstrap.servers. */
final class TestBroker {

  static final String STRING_TOPIC = "util-test-strings";
  static final String AVRO_TOPIC = "util-test-avro";

  /**
   * Stays null until start() runs; consumer() reads its address, so start() must be called first.
   */
  private static KafkaBrokerLauncher broker;

  private TestBroker() {
  }

  /**
   * synchronized together with the null check means only the first caller starts a broker and
   * later calls do nothing. The broker is not stopped here.
   */
  static synchronized void start() throws Exception {
    if (broker == null) {
      broker = KafkaBrokerLauncher.start(0, STRING_TOPIC, AVRO_TOPIC, ExampleTopic.ORDERS.getTopicName(),
          ExampleTopic.ORDER_TOTALS.getTopicName());
      System.setProperty("bootstrap.servers", broker.getBootstrapServers());
    }
  }

  static <V> KafkaConsumer<String, V> consumer(String topic, Deserializer<V> valueDeserializer) {
    Properties properties = new Properties();
    properties.put("bootstrap.servers", broker.getBootstrapServers());
    // The group id depends only on the topic. Because the consumer commits offsets by default, a
    // second read of the same topic in the same run resumes after the records already read;
    // "earliest" applies only when a group has no committed offset.
    properties.put("group.id", "util-test-" + topic);
    properties.put("auto.offset.reset", "earliest");
    KafkaConsumer<String, V> consumer = new KafkaConsumer<>(properties, new StringDeserializer(), valueDeserializer);
    consumer.subscribe(Collections.singletonList(topic));
    return consumer;
  }
}
