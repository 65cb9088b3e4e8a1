/*
 * Base class for tests that run the whole service. Its static block starts a Kafka broker and a
 * GreenMail SMTP server on free ports, then sets the system properties the application reads, all
 * before Spring builds the context. It also gives the Redis maps and the worker a name unique to
 * each run, so these tests share nothing with other users of the same Redis. Helpers build events,
 * inject them over REST or send them straight to a topic, and read topics from the start until a
 * record matches.
 */
package com.dortavik.zoom.cpbsummary;

import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.stubs.kafka.KafkaBrokerLauncher;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import io.confluent.kafka.serializers.KafkaAvroDeserializer;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.Predicate;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.Deserializer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.StreamUtils;

/**
 * Runs the program as it starts: a Kafka broker (stubs/kafka-broker) and GreenMail on free ports,
 * Redis on localhost:6379, and map and worker names of their own so that nothing else in Redis
 * takes part. Events go in through the program's REST endpoints or straight onto its topics.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = CpbSummaryApplication.class,
    webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class CpbSummaryTestSupport {

  static final ObjectMapper MAPPER = new ObjectMapper();
  static final KafkaBrokerLauncher BROKER;
  static final GreenMail MAIL;

  static {
    try {
      // A base-36 form of the current nanoTime, used as a per-run suffix for the Redis map and
      // worker names.
      String run = Long.toString(System.nanoTime(), 36);
      // Port 0 lets the broker pick its port; it creates the topics listed in /topics.txt, split
      // on any whitespace.
      BROKER = KafkaBrokerLauncher.start(0, StreamUtils.copyToString(
          CpbSummaryTestSupport.class.getResourceAsStream("/topics.txt"), StandardCharsets.UTF_8)
          .trim().split("\\s+"));
      int mailPort;
      // Opens a server socket on port 0 only to learn a free port, then closes it so GreenMail can
      // bind that port.
      try (ServerSocket socket = new ServerSocket(0)) {
        mailPort = socket.getLocalPort();
      }
      MAIL = new GreenMail(new ServerSetup(mailPort, "localhost", ServerSetup.PROTOCOL_SMTP));
      MAIL.setUser("cpb-alerts@localhost", "cpb-alerts@localhost", "cpb-alerts");
      MAIL.start();
      // These properties must be set before the Spring context starts, because the application
      // reads them from @Value placeholders at startup.
      System.setProperty("bootstrap.servers", BROKER.getBootstrapServers());
      System.setProperty("sender.server.port", String.valueOf(mailPort));
      // A fresh temporary directory, so the streams never pick up local state from an earlier run.
      System.setProperty("state.dir", Files.createTempDirectory("cpb-streams").toString());
      System.setProperty("worker.thread.name", "cpb_test_worker_" + run);
      for (String map : new String[] {"delivery_cooling.map.name", "delayed_pickup.map.name",
          "dispatch_cooling.map.name", "linehaul_delay.map.name", "spillover.map.name",
          "not_planned.spillover.map", "un_planned.spillover.map"}) {
        System.setProperty(map, "cpb_test_" + run + "_" + map);
      }
    } catch (Exception e) {
      // A failure here makes class initialization fail, so every subclass's tests error out at
      // once.
      throw new IllegalStateException(e);
    }
  }

  @Autowired
  TestRestTemplate rest;

  static long now() {
    return System.currentTimeMillis();
  }

  static long newId() {
    // Gives ids based on microseconds, from 1000 to 100000999. For example, a nanoTime of
    // 5000123456789 gives 5000123456 µs, which is 123456 mod 100000000, so the id is 124456. Two
    // calls within the same microsecond give the same id.
    return 1000 + (System.nanoTime() / 1000) % 100000000L;
  }

  /**
   * An event with the metadata every feature copies into its records, plus the given pairs.
   */
  static EventDTO event(EventName eventName, long entityId, Object... keyValues) {
    // The defaults are put first, so a key passed in keyValues replaces them; CNOTE comes from the
    // entity id, so entity 42 gets CN42.
    Map<String, String> metadata = new HashMap<>();
    metadata.put("CNOTE", "CN" + entityId);
    metadata.put("CLIENT_ID", "11");
    metadata.put("LOCATION_ID", "15");
    metadata.put("LOCATION_NAME", "DELT1");
    metadata.put("LOCATION_CODE", "DLT");
    metadata.put("CLUSTER_NAME", "DEL");
    metadata.put("CREATED_AT", String.valueOf(now()));
    // Set 2 × 86400000 ms, that is two days, ahead of now.
    metadata.put("PROMISED_DELIVERY_DATE_TIME", String.valueOf(now() + 2 * 86400000L));
    metadata.put("RESPONSIBLE_USER_ID", "1505");
    metadata.put("RESPONSIBLE_USER_NAME", "Sample User");
    metadata.put("IS_ACTIVE", "1");
    // keyValues is read in key/value pairs, so an odd count throws ArrayIndexOutOfBoundsException
    // on the last key.
    for (int i = 0; i < keyValues.length; i += 2) {
      metadata.put(keyValues[i].toString(), keyValues[i + 1].toString());
    }
    return EventDTO.builder().eventName(eventName).entityId(entityId).metadata(metadata).build();
  }

  /**
   * Injects an event through the feature's external endpoint, as a client of the program would.
   */
  boolean inject(String feature, String topic, EventDTO event) {
    // Uses the random port Spring Boot picked for the test server, and returns the Boolean body
    // the endpoint replies with.
    return rest.postForObject("/metric/" + feature + "/producer/external/" + topic, event,
        Boolean.class);
  }

  static void sendRaw(String topic, String key, String value) {
    Properties properties = new Properties();
    properties.put("bootstrap.servers", BROKER.getBootstrapServers());
    // A new producer for each send; closing it at the end of the try waits for the pending send to
    // finish, so the record is on the broker when this method returns.
    try (KafkaProducer<String, String> producer =
        new KafkaProducer<>(properties, new StringSerializer(), new StringSerializer())) {
      producer.send(new ProducerRecord<>(topic, key, value));
    }
  }

  /**
   * The first JSON record on the topic that matches, waiting up to 60 s.
   */
  static JsonNode awaitJson(String topic, Predicate<JsonNode> match) {
    // A value that is not valid JSON counts as no match here, and the match is parsed a second
    // time for the return value.
    return await(topic, new StringDeserializer(), value -> {
      try {
        return match.test(MAPPER.readTree(value));
      } catch (Exception e) {
        return false;
      }
    }, MAPPER::readTree);
  }

  static GenericRecord awaitAvro(String topic, Predicate<GenericRecord> match) {
    // The record is not cast or read until the predicate has matched it.
    return await(topic, new KafkaAvroDeserializer(), value -> match.test((GenericRecord) value),
        value -> (GenericRecord) value);
  }

  /**
   * Whether any record on the topic matches, after reading for the given time.
   */
  static boolean anyJson(String topic, Predicate<JsonNode> match, long millis) {
    // Unlike awaitJson, a value that is not JSON here throws IllegalStateException instead of
    // being skipped.
    try (KafkaConsumer<String, String> consumer = consumer(topic, new StringDeserializer())) {
      long end = now() + millis;
      while (now() < end) {
        for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(200))) {
          if (match.test(MAPPER.readTree(record.value()))) {
            return true;
          }
        }
      }
      return false;
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Like Function, but allowed to throw checked exceptions such as those from readTree.
   */
  interface Reader<V, R> {
    R read(V value) throws Exception;
  }

  /**
   * Polls in 200 ms rounds for up to 60 s and returns the first match, reading from the start of
   * the topic. Records left by earlier tests are seen too, so the predicate should key on fresh
   * ids from newId().
   */
  private static <V, R> R await(String topic, Deserializer<V> deserializer, Predicate<V> match,
      Reader<V, R> reader) {
    try (KafkaConsumer<String, V> consumer = consumer(topic, deserializer)) {
      long end = now() + 60000;
      while (now() < end) {
        for (ConsumerRecord<String, V> record : consumer.poll(Duration.ofMillis(200))) {
          if (match.test(record.value())) {
            return reader.read(record.value());
          }
        }
      }
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    // Thrown outside the try, so a timeout shows up as an AssertionError naming the topic instead
    // of being wrapped.
    throw new AssertionError("No matching record on " + topic);
  }

  private static <V> KafkaConsumer<String, V> consumer(String topic,
      Deserializer<V> deserializer) {
    Properties properties = new Properties();
    properties.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, BROKER.getBootstrapServers());
    // No group id is set: partitions are assigned by hand and offsets are never committed, so each
    // consumer starts over.
    properties.put(ConsumerConfig.ENABLE_AUTO_COMMIT_CONFIG, "false");
    KafkaConsumer<String, V> consumer =
        new KafkaConsumer<>(properties, new StringDeserializer(), deserializer);
    // Only partition 0 is read, so records written to any other partition of the topic are never
    // seen.
    TopicPartition partition = new TopicPartition(topic, 0);
    consumer.assign(Collections.singletonList(partition));
    // Every consumer replays the topic from its first record.
    consumer.seekToBeginning(Collections.singletonList(partition));
    return consumer;
  }
}
