/*
 * Tests the example service end to end. The order and error topologies run in TopologyTestDriver
 * instances with no broker. The retry task runs on a real Redisson worker node against a broker
 * from KafkaBrokerLauncher. The error stream's state listener is checked through captured console
 * output. Topologies are built once into the Spring-managed builders, and every test shares them.
 * Sink records are read as JSON trees, so the assertions go by field names.
 */
package com.dortavik.zoom.kawa.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dortavik.zoom.kawa.config.ErrorStreamInitializer;
import com.dortavik.zoom.kawa.dto.RetryTimerDTO;
import com.dortavik.zoom.kawa.exception.KawaConsumerException;
import com.dortavik.zoom.kawa.redisson.RedissonInitializer;
import com.dortavik.zoom.kawa.service.RetryTimerService;
import com.dortavik.zoom.kawa.stream.ErrorStream;
import com.dortavik.zoom.kawa.timer.timertask.RetryTimerTask;
import com.dortavik.zoom.stubs.kafka.KafkaBrokerLauncher;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.StreamsConfig;
import org.apache.kafka.streams.TopologyTestDriver;
import org.apache.kafka.streams.test.ConsumerRecordFactory;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.redisson.RedissonNode;
import org.redisson.config.RedissonNodeConfig;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.rule.OutputCapture;
import org.springframework.test.context.junit4.SpringRunner;

/** The kawa stream service through the example service (a minimal kawa user); Redis on localhost:6379. */
@RunWith(SpringRunner.class)
// its own executor name, so retries the tests schedule never reach a running example worker
@SpringBootTest(classes = KawaExampleApp.class, properties = "worker.thread.name=kawa_test_worker")
public class KawaStreamServiceTest {

  /**
   * This is static because JUnit creates a new test instance for each method while the Spring
   * context and its builders are cached. Building twice would register the same source topics
   * again on one builder.
   */
  private static boolean topologiesBuilt;

  /**
   * Captures stdout, so tests can assert on the lines logged by the service and the stream
   * listeners.
   */
  @Rule
  public OutputCapture output = new OutputCapture();

  @Autowired private ExampleStreamService exampleStreamService;
  @Autowired private ExampleStream exampleStream;
  @Autowired private ErrorStream errorStream;
  @Autowired private ExampleKStreamsConfig exampleKStreamsConfig;
  @Autowired private ExampleTopicNameConfig topics;
  @Autowired private ErrorStreamInitializer errorStreamInitializer;
  @Autowired private RetryTimerService retryTimerService;
  @Value("${worker.thread.name}") private String workerName;

  private final ObjectMapper objectMapper = new ObjectMapper();
  private final ConsumerRecordFactory<String, String> records =
      new ConsumerRecordFactory<>(new StringSerializer(), new StringSerializer());

  @Before
  public void buildTopologies() {
    if (!topologiesBuilt) {
      exampleStreamService.run();
      topologiesBuilt = true;
    }
  }

  /**
   * Builds a new Topology from the shared builder and uses the application's properties, so the
   * default String serdes apply. Each test passes its own application id.
   */
  private TopologyTestDriver driver(StreamsBuilder builder, String applicationId) {
    Properties properties = exampleKStreamsConfig.streamProperties();
    properties.put(StreamsConfig.APPLICATION_ID_CONFIG, applicationId);
    return new TopologyTestDriver(builder.build(), properties);
  }

  /**
   * Returns null once the sink has no more output, which lets a test show that nothing further was
   * written.
   */
  private JsonNode readSink(TopologyTestDriver driver) throws Exception {
    ProducerRecord<String, String> record =
        driver.readOutput(topics.getSinkTopic(), new StringDeserializer(), new StringDeserializer());
    return record == null ? null : objectMapper.readTree(record.value());
  }

  /**
   * Builds the retry message that the error topic carries, for a given attempt number.
   */
  private RetryTimerDTO<OrderDTO> retryOf(OrderDTO order, long retryCount, long scheduledTime) {
    return RetryTimerDTO.<OrderDTO>builder().taskName("").taskId("").payload(order)
        .errorTopicName(topics.getErrorTopic()).retryCount(retryCount).scheduledTime(scheduledTime)
        .timeUnit(TimeUnit.SECONDS).build();
  }

  @Test
  public void processingTopologyPassesOrdersFailsBadOnesAndDropsUnparsableRecords() throws Exception {
    // Three inputs go in: a valid order, text that is not JSON, and an order with quantity 0. Only
    // two sink records come out. The unparsable record is logged as malformed and dropped.
    try (TopologyTestDriver driver = driver(exampleStream.getStreamsBuilder(), "b1")) {
      driver.pipeInput(records.create(topics.getSourceTopic(), "k", "{\"orderId\":\"o1\",\"quantity\":2}"));
      driver.pipeInput(records.create(topics.getSourceTopic(), "k", "not json"));
      driver.pipeInput(records.create(topics.getSourceTopic(), "k", "{\"orderId\":\"o2\",\"quantity\":0}"));

      JsonNode accepted = readSink(driver);
      assertThat(accepted.get("taskStatus").asText()).isEqualTo("SUCCESS");
      assertThat(accepted.get("message").get("orderId").asText()).isEqualTo("o1");
      JsonNode failed = readSink(driver);
      assertThat(failed.get("taskStatus").asText()).isEqualTo("FAILURE");
      assertThat(failed.get("failureReason").asText()).isEqualTo("Order o2 has no positive quantity");
      assertThat(readSink(driver)).isNull();
      assertThat(output.toString()).contains("Malformed value!").contains("Order o2 failed, retry scheduled");
    }
  }

  @Test
  public void errorTopologyRetriesAndGivesUpPastTheMaximum() throws Exception {
    // Two retries arrive on the error topic. o3 (quantity 1) now succeeds. o4 (quantity -1) fails
    // again at retry count 3, so only the final fallback logs, not the retry one.
    try (TopologyTestDriver driver = driver(errorStream.getStreamsBuilder(), "b2")) {
      driver.pipeInput(records.create(topics.getErrorTopic(), "",
          RedissonInitializer.objectMapper.writeValueAsString(retryOf(new OrderDTO("o3", 1), 1L, 0L))));
      driver.pipeInput(records.create(topics.getErrorTopic(), "",
          RedissonInitializer.objectMapper.writeValueAsString(retryOf(new OrderDTO("o4", -1), 3L, 0L))));

      JsonNode retried = readSink(driver);
      assertThat(retried.get("taskStatus").asText()).isEqualTo("SUCCESS_ON_RETRY");
      assertThat(retried.get("retryCount").asLong()).isEqualTo(1L);
      JsonNode givenUp = readSink(driver);
      assertThat(givenUp.get("taskStatus").asText()).isEqualTo("FAILURE_ON_RETRY");
      assertThat(givenUp.get("retryCount").asLong()).isEqualTo(3L);
      assertThat(output.toString()).contains("Order o4 failed after all retries, giving up")
          .doesNotContain("Order o4 failed, retry scheduled");
    }
  }

  @Test
  public void workerNodeRunsTheRetryTaskAndPublishesItOnTheErrorTopic() throws Exception {
    // The direct call comes first. With no producer ready in the test process, the task fails with
    // KawaConsumerException instead of sending.
    RetryTimerDTO<OrderDTO> retry = retryOf(new OrderDTO("o6", 0), 2L, 0L);
    assertThatThrownBy(() -> new RetryTimerTask(retry).call())
        .isInstanceOf(KawaConsumerException.class).hasMessage("Kafka Producer is not up");

    try (KafkaBrokerLauncher broker = KafkaBrokerLauncher.start(0, topics.getErrorTopic())) {
      // System properties outlive this test and stay set for any later test in the same JVM.
      System.setProperty("bootstrap.servers", broker.getBootstrapServers());
      System.setProperty("retries", "1");
      System.setProperty("retry.backoff.ms", "100");
      System.setProperty("acks", "all");
      System.setProperty("max.in.flight.requests.per.connection", "1");
      RedissonNodeConfig workerConfig =
          RedissonNodeConfig.fromYAML(new File(getClass().getResource("/kawa-worker.yaml").toURI()));
      // Registers one worker under the executor name the Spring context was started with, so the
      // task scheduled below runs on this node.
      workerConfig.setExecutorServiceWorkers(Collections.singletonMap(workerName, 1));
      RedissonNode worker = RedissonNode.create(workerConfig);
      worker.start();
      try (KafkaConsumer<String, String> consumer = consumer(broker.getBootstrapServers())) {
        retryTimerService.schedule(retry);

        JsonNode published = null;
        // Polls for up to a minute, one second per poll, and ignores any record that is not about
        // o6.
        long deadline = System.currentTimeMillis() + 60_000;
        while (published == null && System.currentTimeMillis() < deadline) {
          for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofSeconds(1))) {
            JsonNode value = objectMapper.readTree(record.value());
            if ("o6".equals(value.path("payload").path("orderId").asText())) {
              published = value;
            }
          }
        }
        assertThat(published).isNotNull();
        assertThat(published.get("retryCount").asLong()).isEqualTo(2L);
      } finally {
        // Shut down in finally, so the node's worker does not outlive a failed assertion.
        worker.shutdown();
      }
    }
  }

  /**
   * The new consumer group starts at the earliest offset, so a record published before the first
   * poll's partition assignment is still read.
   */
  private KafkaConsumer<String, String> consumer(String bootstrapServers) {
    Properties properties = new Properties();
    properties.put("bootstrap.servers", bootstrapServers);
    properties.put("group.id", "kawa-test");
    properties.put("auto.offset.reset", "earliest");
    KafkaConsumer<String, String> consumer =
        new KafkaConsumer<>(properties, new StringDeserializer(), new StringDeserializer());
    consumer.subscribe(Collections.singletonList(topics.getErrorTopic()));
    return consumer;
  }

  @Test
  public void stateTransitionsOfTheErrorStreamAreLogged() throws Exception {
    // Closing the error stream before it ever started takes it from CREATED through
    // PENDING_SHUTDOWN to NOT_RUNNING. These are the transitions the listener logs.
    errorStreamInitializer.getKafkaStreams().close();
    // The listener runs on the close thread, just after close() sees NOT_RUNNING.
    for (int i = 0; i < 50 && !output.toString().contains("to NOT_RUNNING for stream"); i++) {
      // The wait is at most about five seconds: 50 polls of 100 ms.
      Thread.sleep(100);
    }

    assertThat(output.toString())
        .contains("State transition from CREATED to PENDING_SHUTDOWN for stream ERROR_STREAM.")
        .contains("State transition from PENDING_SHUTDOWN to NOT_RUNNING for stream ERROR_STREAM.");
  }
}
