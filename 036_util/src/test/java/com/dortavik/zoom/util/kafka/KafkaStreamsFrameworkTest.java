/*
 * Tests the streams framework on the example stream "orders", which reads OrderDTO JSON and writes
 * OrderTotal Avro. The topology builders run in TopologyTestDriver without the broker, and the
 * serde is checked with a mocked topic. The facade's start, stop and restart run on the live
 * broker, together with the REST controller and the health indicator. The facade bean is shared
 * across test methods, and test order is not fixed, so stream state left by one test is visible to
 * the next. That is why the orchestrator test ends by stopping every stream.
 */
package com.dortavik.zoom.util.kafka;

import static com.dortavik.zoom.util.kafka.producer.constants.BeanName.ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_SERVICE;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.dortavik.zoom.util.kafka.example.ExampleTopic;
import com.dortavik.zoom.util.kafka.example.OrderDTO;
import com.dortavik.zoom.util.kafka.example.UtilKafkaExampleApp;
import com.dortavik.zoom.util.kafka.example.avro.OrderTotal;
import com.dortavik.zoom.util.kafka.producer.service.KafkaProducerService;
import com.dortavik.zoom.util.kafka.stream.config.KafkaStreamsConfig;
import com.dortavik.zoom.util.kafka.stream.enums.KafkaTopic;
import com.dortavik.zoom.util.kafka.stream.exception.ZoomStreamOrchestrationException;
import com.dortavik.zoom.util.kafka.stream.facade.KafkaStreamsFacade;
import com.dortavik.zoom.util.kafka.stream.serde.ZoomUtilsCustomSerde;
import com.dortavik.zoom.util.kafka.stream.service.kstream.ConsumerKStream;
import com.dortavik.zoom.util.kafka.stream.service.topology.ConsumerKStreamTopologyBuilder;
import com.dortavik.zoom.util.kafka.stream.service.topology.SingleProcessorNodeKStreamTopologyBuilder;
import com.dortavik.zoom.util.kafka.stream.util.KStreamUtil;
import com.dortavik.zoom.util.kafka.stream.util.KafkaStreamsHealthIndicator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;
import io.confluent.kafka.streams.serdes.avro.SpecificAvroSerde;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.annotation.Nonnull;

import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.apache.kafka.streams.KafkaStreams.State;
import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.StreamsConfig;
import org.apache.kafka.streams.Topology;
import org.apache.kafka.streams.TopologyTestDriver;
import org.apache.kafka.streams.test.ConsumerRecordFactory;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.actuate.health.Status;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/** The streams framework through the example's stream "orders" (orders JSON -> order totals Avro). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = UtilKafkaExampleApp.class)
@AutoConfigureMockMvc
public class KafkaStreamsFrameworkTest {

  /**
   * Static because JUnit creates a new instance for each test, while the facade must be
   * initialized only once for the shared context.
   */
  private static boolean initialized;

  @Autowired private KafkaStreamsFacade kafkaStreamsFacade;
  @Autowired private MockMvc mockMvc;
  @Autowired private KafkaStreamsHealthIndicator healthIndicator;
  @Autowired private SingleProcessorNodeKStreamTopologyBuilder singleProcessorNodeKStreamTopologyBuilder;
  @Autowired private KafkaStreamsConfig kafkaStreamsConfig;
  @Autowired private ObjectMapper objectMapper;
  @Autowired
  @Qualifier(ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_SERVICE)
  private KafkaProducerService<String, String> producerService;

  /**
   * Builds input records with String serializers for key and value, so JSON orders are piped in as
   * plain strings.
   */
  private final ConsumerRecordFactory<String, String> records =
      new ConsumerRecordFactory<>(new StringSerializer(), new StringSerializer());

  @BeforeClass
  public static void startBroker() throws Exception {
    TestBroker.start();
  }

  @Before
  public void initializeStreams() throws Exception {
    // Lets the first test to run initialize the streams and skips initialization for every later
    // test.
    if (!initialized) {
      kafkaStreamsFacade.initializeKafkaStreams();
      initialized = true;
    }
  }

  /**
   * Starts from the framework's default stream properties and sets a fixed application.id for the
   * driver. Each caller closes its driver with try-with-resources.
   */
  private TopologyTestDriver driver(Topology topology) {
    Properties properties = kafkaStreamsConfig.defaultStreamPropertiesSupplier.get();
    properties.put(StreamsConfig.APPLICATION_ID_CONFIG, "d3");
    return new TopologyTestDriver(topology, properties);
  }

  @Test
  public void topologyBuildersWireProcessorAndConsumerNodes() throws Exception {
    // The order has quantity 3 and unit price 2.5, so its expected total is 3 × 2.5 = 7.5.
    String order = objectMapper.writeValueAsString(new OrderDTO("o1", 3, 2.5));
    try (TopologyTestDriver driver = driver(singleProcessorNodeKStreamTopologyBuilder
        .assembleTopologyNodes("orders", objectMapper, kafkaStreamsConfig, new StreamsBuilder()))) {
      driver.pipeInput(records.create(ExampleTopic.ORDERS.getTopicName(), "k", order));
      // A value that is not JSON. The checks below show it yields no output record and does not
      // stop the driver from processing the valid order.
      driver.pipeInput(records.create(ExampleTopic.ORDERS.getTopicName(), "k", "not json"));

      SpecificAvroSerde<OrderTotal> serde = new SpecificAvroSerde<>();
      ProducerRecord<String, OrderTotal> total = driver.readOutput(ExampleTopic.ORDER_TOTALS.getTopicName(),
          new StringDeserializer(), serde.deserializer());
      // The output key is the orderId chosen by the processor's keySelector, not the input key
      // "k".
      assertThat(total.key()).isEqualTo("o1");
      assertThat(total.value().getTotal()).isEqualTo(7.5);
      // null means only one record reached ORDER_TOTALS, so the malformed input produced nothing.
      assertThat(driver.readOutput(ExampleTopic.ORDER_TOTALS.getTopicName())).isNull();
    }

    List<String> consumed = new ArrayList<>();
    // A consumer-only node that records the orderId of each order it sees. Its parent stream name
    // is the same name passed to assembleTopologyNodes below.
    ConsumerKStream<String, OrderDTO> audit = new ConsumerKStream<String, OrderDTO>() {
      @Override
      public void consumerNode(String key, OrderDTO value) {
        consumed.add(value.getOrderId());
      }

      @Override
      public boolean isEnabled() {
        return true;
      }

      @Nonnull
      @Override
      public String getKStreamName() {
        return "audit";
      }

      @Nonnull
      @Override
      public String getParentStreamName() {
        return "audit-stream";
      }

      @Nonnull
      @Override
      public KafkaTopic getSourceTopic() {
        return ExampleTopic.ORDERS;
      }
    };
    try (TopologyTestDriver driver = driver(new ConsumerKStreamTopologyBuilder<>(new KStreamUtil<>(),
        Collections.singletonList(audit))
        .assembleTopologyNodes("audit-stream", objectMapper, kafkaStreamsConfig, new StreamsBuilder()))) {
      // pipeInput processes the record before it returns, so consumed is filled when the driver
      // closes.
      driver.pipeInput(records.create(ExampleTopic.ORDERS.getTopicName(), "k", order));
    }
    assertThat(consumed).containsExactly("o1");
  }

  @Test
  public void serdeOfAGenericAvroTopicDecodesTheRecord() {
    // A mocked topic that reports GenericRecord values encoded as Avro, a combination that neither
    // ExampleTopic constant has.
    KafkaTopic topic = mock(KafkaTopic.class);
    when(topic.getTopicName()).thenReturn("generic-totals");
    when(topic.<GenericRecord>getValueClass()).thenReturn(GenericRecord.class);
    when(topic.isValueAvro()).thenReturn(true);
    ZoomUtilsCustomSerde<GenericRecord> serde =
        new ZoomUtilsCustomSerde<>(objectMapper, kafkaStreamsConfig, topic, false);
    GenericRecord total = new GenericData.Record(OrderTotal.getClassSchema());
    total.put("orderId", "o3");
    total.put("total", 7.5);

    // Round trip: a GenericRecord built with OrderTotal's schema is serialized, then deserialized,
    // and its total is still the Double 7.5.
    byte[] bytes = serde.serializer().serialize("generic-totals", total);
    assertThat(serde.deserializer().deserialize("generic-totals", bytes).get("total")).isEqualTo(7.5);
  }

  @Test
  public void orchestratorStartsStopsAndRestartsStreamsByName() throws Exception {
    // startStreams answers with each requested name mapped to whether that stream started.
    assertThat(kafkaStreamsFacade.startStreams("orders")).isEqualTo(ImmutableMap.of("orders", true));
    // Order o2 has 4 × 1.5, so readTotal should find 6.0 for key "o2" on the live ORDER_TOTALS
    // topic.
    producerService.sendSync(ExampleTopic.ORDERS.getTopicName(), "o2",
        objectMapper.writeValueAsString(new OrderDTO("o2", 4, 1.5)), false);
    assertThat(readTotal("o2")).isEqualTo(6.0);

    kafkaStreamsFacade.stopStreams("orders");
    // After the stop, the state map holds "orders" alone, as NOT_RUNNING.
    assertThat(kafkaStreamsFacade.getStreamsState()).isEqualTo(ImmutableMap.of("orders", State.NOT_RUNNING));
    // A Kafka Streams instance that has been stopped cannot be started again, and the facade
    // reports this as ZoomStreamOrchestrationException.
    assertThatThrownBy(() -> kafkaStreamsFacade.startStreams("orders"))
        .isInstanceOf(ZoomStreamOrchestrationException.class)
        .hasMessageStartingWith("Error in starting stream: ");
    // An unknown name does not throw; it is simply mapped to false.
    assertThat(kafkaStreamsFacade.startStreams("no-such-stream"))
        .isEqualTo(ImmutableMap.of("no-such-stream", false));

    // "all" selects every stream. A restart succeeds here even though the plain start just failed.
    assertThat(kafkaStreamsFacade.restartStreams("all")).isEqualTo(ImmutableMap.of("orders", true));
    // Right after the restart the stream may still be joining its group, so both REBALANCING and
    // RUNNING are accepted.
    assertThat(kafkaStreamsFacade.getStreamsState().get("orders")).isIn(State.REBALANCING, State.RUNNING);
    // Stops the streams so they do not keep running while other tests execute.
    kafkaStreamsFacade.stopStreams("all");
  }

  /**
   * Returns the total of the first record whose key is orderId and skips records with other keys.
   * Returns null if no match arrives within 60 seconds.
   */
  private Double readTotal(String orderId) {
    SpecificAvroSerde<OrderTotal> serde = new SpecificAvroSerde<>();
    try (KafkaConsumer<String, OrderTotal> consumer =
        TestBroker.consumer(ExampleTopic.ORDER_TOTALS.getTopicName(), serde.deserializer())) {
      long deadline = System.currentTimeMillis() + 60_000;
      while (System.currentTimeMillis() < deadline) {
        for (ConsumerRecord<String, OrderTotal> record : consumer.poll(Duration.ofSeconds(1))) {
          if (orderId.equals(record.key())) {
            return record.value().getTotal();
          }
        }
      }
    }
    return null;
  }

  @Test
  public void streamsControllerReportsStatesAndAnswersForUnknownStreams() throws Exception {
    // The status endpoint's JSON must include the "orders" stream as a key.
    mockMvc.perform(get("/streams/status"))
        .andExpect(content().string(org.hamcrest.Matchers.containsString("\"orders\":")));
    // Stopping an unknown stream answers with that name mapped to false instead of an error.
    mockMvc.perform(put("/streams/stop/unknown")).andExpect(content().json("{\"unknown\":false}"));
  }

  @Test
  public void healthIsDownOnlyWhenAStreamIsInAnUnhealthyState() {
    assertThat(healthIndicator.health().getDetails()).containsKey("orders");

    KafkaStreamsFacade facade = mock(KafkaStreamsFacade.class);
    // NOT_RUNNING alongside RUNNING still counts as UP; only the ERROR state turns the health
    // DOWN.
    when(facade.getStreamsState()).thenReturn(ImmutableMap.of("a", State.RUNNING, "b", State.NOT_RUNNING));
    assertThat(new KafkaStreamsHealthIndicator(facade).health().getStatus()).isEqualTo(Status.UP);
    when(facade.getStreamsState()).thenReturn(ImmutableMap.of("a", State.RUNNING, "b", State.ERROR));
    assertThat(new KafkaStreamsHealthIndicator(facade).health().getStatus()).isEqualTo(Status.DOWN);
  }
}
