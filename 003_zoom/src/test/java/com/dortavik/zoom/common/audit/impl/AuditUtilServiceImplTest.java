/*
 * Checks that saving a ForwardNote through its repository produces an Avro record on the audit
 * topic. The test saves the entity and then opens its own Kafka consumer against the broker
 * address that HostInitializer exposes. It reads the topic from the earliest offset and picks out
 * the record whose table_row_id equals the saved id. Finally it asserts the record key, the table
 * name, the event type, and that the serialized row carries the AWB number.
 */
package com.dortavik.zoom.common.audit.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortavik.zoom.common.enums.ForwardNoteStatus;
import com.dortavik.zoom.common.model.ForwardNote;
import com.dortavik.zoom.common.repository.mysql.ForwardNoteRepository;
import com.dortavik.zoom.common.testsupport.HostInitializer;
import com.dortavik.zoom.common.testsupport.ServicesTestConfig;

import io.confluent.kafka.serializers.KafkaAvroDeserializer;

import java.time.Duration;
import java.util.Collections;
import java.util.Properties;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Saving an auditable entity sends one Avro audit record through the Kafka utilities' producer.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = ServicesTestConfig.class,
    initializers = HostInitializer.class)
public class AuditUtilServiceImplTest {

  @Autowired
  private ForwardNoteRepository forwardNoteRepository;

  @Test
  public void insertOfAnAuditableEntityIsSentToTheAuditTopic() throws Exception {
    ForwardNote note = new ForwardNote();
    note.setAwbNumber("AWB-AUDIT");
    note.setStatus(ForwardNoteStatus.CREATED);
    // The generated id is the only link between this save and its audit record, and the poll loop
    // below filters on it because the topic can also carry records of other saves.
    Long id = forwardNoteRepository.save(note).getId();

    Properties properties = new Properties();
    properties.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG,
        HostInitializer.bootstrapServers());
    properties.put(ConsumerConfig.GROUP_ID_CONFIG, "audit-test");
    // A new consumer group with earliest reads records already on the topic; with Kafka's default
    // of latest, it would start at the end and could miss the record the save above produced.
    properties.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
    // Keys and values are both decoded as Avro, which is why the value can be cast to
    // GenericRecord below.
    try (KafkaConsumer<Object, Object> consumer = new KafkaConsumer<>(properties,
        new KafkaAvroDeserializer(), new KafkaAvroDeserializer())) {
      consumer.subscribe(Collections.singletonList(HostInitializer.AUDIT_TOPIC));
      GenericRecord audit = null;
      // Polls in 500 ms rounds for up to 30 seconds. If no record matches in that time, audit
      // stays null and the test fails at the first check after the loop.
      long deadline = System.currentTimeMillis() + 30000;
      while (audit == null && System.currentTimeMillis() < deadline) {
        for (ConsumerRecord<Object, Object> record : consumer.poll(Duration.ofMillis(500))) {
          GenericRecord value = (GenericRecord) record.value();
          // Records for other rows are skipped, and the key is checked only on the matching
          // record.
          if (id.equals(value.get("table_row_id"))) {
            audit = value;
            assertEquals("forward_note", String.valueOf(record.key()));
          }
        }
      }
      assertEquals("forward_note", String.valueOf(audit.get("table_name")));
      assertEquals("post-insert", String.valueOf(audit.get("event_type")));
      // The row field holds the entity as JSON text, so the check looks for the awbNumber property
      // with the value that was saved.
      assertTrue(String.valueOf(audit.get("row")).contains("\"awbNumber\":\"AWB-AUDIT\""));
    }
  }
}
