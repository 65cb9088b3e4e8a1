/*
 * Sends through two producer-service beans to the shared test broker and reads the records back
 * with a fresh consumer. One bean comes from this module's producer package and the other from the
 * util.service package. The first test sends a string synchronously and an Avro generic record
 * asynchronously through each bean, then checks the values that arrive on each topic. The other
 * two tests push oversized strings through sendSync and check the exception each bean throws.
 * startBroker runs before the Spring context is built, so the bootstrap.servers system property is
 * already set when the beans are created.
 */
package com.dortavik.zoom.util.kafka;

import static com.dortavik.zoom.util.kafka.producer.constants.BeanName.ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_SERVICE;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dortavik.zoom.util.kafka.example.UtilKafkaExampleApp;
import com.dortavik.zoom.util.kafka.producer.exception.ZoomProducerException;
import com.dortavik.zoom.util.kafka.producer.service.KafkaProducerService;
import io.confluent.kafka.serializers.KafkaAvroDeserializer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.apache.kafka.common.serialization.Deserializer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** The producer services (036's and the util.service one the domain library uses). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = UtilKafkaExampleApp.class)
@AutoConfigureMockMvc
public class KafkaProducerServiceTest {

  /**
   * A record schema with a string "entity" and a long "version"; the generic record built from it
   * goes to AVRO_TOPIC through both beans.
   */
  private static final Schema SCHEMA = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"Audit\","
      + "\"fields\":[{\"name\":\"entity\",\"type\":\"string\"},{\"name\":\"version\",\"type\":\"long\"}]}");

  /**
   * The bean from this module's producer package, selected by the qualifier constant.
   */
  @Autowired
  @Qualifier(ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_SERVICE)
  private KafkaProducerService<Object, Object> producerService;

  /**
   * The same simple type name exists in another package, so the field is declared with the fully
   * qualified type and the bean is selected by its literal name.
   */
  @Autowired
  @Qualifier("ZoomUtilsKafkaProducerService")
  private com.dortavik.zoom.util.service.KafkaProducerService<Object, Object> domainProducerService;

  @BeforeClass
  public static void startBroker() throws Exception {
    // Safe to repeat: TestBroker.start does nothing once a broker is running, so the streams test
    // class can share the same broker.
    TestBroker.start();
  }

  @Test
  public void stringAndAvroRecordsAreSentSyncAndAsync() throws Exception {
    GenericRecord audit = new GenericData.Record(SCHEMA);
    audit.put("entity", "consignment");
    // Put as 3L so the value matches the schema's long type and reads back as a Long equal to 3L.
    audit.put("version", 3L);

    RecordMetadata sent = producerService.sendSync(TestBroker.STRING_TOPIC, "k1", "hello", false);
    // Waiting on the future with get() makes sure the async record is written before the reads
    // below start.
    producerService.sendAsync(TestBroker.AVRO_TOPIC, "k2", audit, true).get();
    domainProducerService.sendSync(TestBroker.STRING_TOPIC, "k3", "from the domain library", false);
    domainProducerService.sendAsync(TestBroker.AVRO_TOPIC, "k4", audit, true).get();

    assertThat(sent.topic()).isEqualTo(TestBroker.STRING_TOPIC);
    // Both string sends went to STRING_TOPIC, so this read waits for two values and checks them in
    // send order.
    assertThat(read(TestBroker.STRING_TOPIC, new StringDeserializer(), 2))
        .containsExactly("hello", "from the domain library");
    List<Object> avro = read(TestBroker.AVRO_TOPIC, new KafkaAvroDeserializer(), 2);
    assertThat(avro).hasSize(2);
    // Avro generic strings can deserialize as Utf8 rather than String, so the value is compared
    // through toString().
    assertThat(((GenericRecord) avro.get(0)).get("entity").toString()).isEqualTo("consignment");
    assertThat(((GenericRecord) avro.get(1)).get("version")).isEqualTo(3L);
  }

  @Test
  public void aRecordTheBrokerRefusesFailsTheSyncSend() {
    // Above the broker's message.max.bytes (1000012), below the producer's max.request.size (1 MiB).
    String tooLarge = new String(new char[1_020_000]).replace('\0', 'x');

    // The producer accepts this size but the broker rejects the record, and the service reports it
    // as a ZoomProducerException with this message prefix.
    assertThatThrownBy(() -> producerService.sendSync(TestBroker.STRING_TOPIC, "k", tooLarge, false))
        .isInstanceOf(ZoomProducerException.class)
        .hasMessageStartingWith("Unknown error in producing record : ");
  }

  @Test
  public void aRecordTooLargeToSendFailsTheSyncSend() {
    // Above the producer's max.request.size (1 MiB): the producer fails it before sending, with
    // no record metadata for the callback.
    String tooLarge = new String(new char[2 * 1024 * 1024]).replace('\0', 'x');

    assertThatThrownBy(() -> producerService.sendSync(TestBroker.STRING_TOPIC, "k", tooLarge, false))
        .isInstanceOf(ZoomProducerException.class)
        .hasMessageStartingWith("Unknown error in producing record : ");
    // The same oversized send through the other bean surfaces as an ExecutionException instead of
    // a ZoomProducerException.
    assertThatThrownBy(() -> domainProducerService.sendSync(TestBroker.STRING_TOPIC, "k", tooLarge, false))
        .isInstanceOf(ExecutionException.class);
  }

  /**
   * Polls until count values have arrived or 30 seconds pass. It can return fewer values on
   * timeout, or more than count, because each poll's whole batch is added.
   */
  private <V> List<V> read(String topic, Deserializer<V> deserializer, int count) {
    List<V> values = new ArrayList<>();
    // try-with-resources closes the consumer even when the deadline ends the loop.
    try (KafkaConsumer<String, V> consumer = TestBroker.consumer(topic, deserializer)) {
      long deadline = System.currentTimeMillis() + 30_000;
      while (values.size() < count && System.currentTimeMillis() < deadline) {
        for (ConsumerRecord<String, V> record : consumer.poll(Duration.ofSeconds(1))) {
          values.add(record.value());
        }
      }
    }
    return values;
  }
}
