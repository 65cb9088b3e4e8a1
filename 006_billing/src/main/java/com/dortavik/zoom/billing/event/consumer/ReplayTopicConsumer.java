/*
 * Republishes records from the replay topic to the topic named in each record's
 * original_topic_name header. A record is sent only if it is newer than the getTimestampOfMRS
 * value stored in Mongo for its key and that topic. Each run is bounded by a window end set
 * through setRunningTimeWindowEndTimestamp: the first record at or past it stops the
 * "replayListener" container, and that record and later ones wait for the next cycle. The static
 * seekToBeginning flag makes the next partition assignment rewind partition 0 to its start, after
 * which the flag clears itself.
 */
package com.dortavik.zoom.billing.event.consumer;

import com.dortavik.zoom.billing.entity.mongo.ReplayLogKeyMetadata;
import com.dortavik.zoom.billing.event.constant.EventConstants;
import com.dortavik.zoom.billing.event.listenercontainer.ListenerContainer;
import com.dortavik.zoom.billing.repository.mongo.ReplayLogKeyMetadataRepository;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang.StringUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.header.internals.RecordHeader;
import org.apache.kafka.common.header.internals.RecordHeaders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.listener.ConsumerSeekAware;
import org.springframework.kafka.listener.MessageListener;
import org.springframework.stereotype.Component;

@Component("replayConsumer")
public class ReplayTopicConsumer implements MessageListener<String, String>, ConsumerSeekAware {

  private static final Logger log = LoggerFactory.getLogger(ReplayTopicConsumer.class);

  /**
   * Static and shared across threads; onPartitionsAssigned reads it and resets it to false.
   */
  public static AtomicBoolean seekToBeginning = new AtomicBoolean(Boolean.FALSE);
  /**
   * Must be set before the container delivers records, because onMessage unboxes it in a
   * comparison.
   */
  private Long runningTimeWindowEndTimestamp;

  @Autowired
  private ReplayLogKeyMetadataRepository replayLogKeyMetadataRepository;

  @Autowired
  private KafkaTemplate kafkaTemplate;

  @Value(value = "${zoom.billing.replay.topic}")
  private String replayTopic;

  @Value(value = "${invoice.creation.ack.topic}")
  private String invoiceCreationAckTopic;

  @Autowired
  @Qualifier("replayListener")
  private ListenerContainer listenerContainer;

  @Override
  public void onMessage(ConsumerRecord<String, String> data) {
    log.info("Consuming replay message - {} with timestamp {}, offset {}", data.key(),
        data.timestamp(), data.offset());

    // The window end is exclusive. With an end of 1000, a record stamped 999 is processed, while
    // one stamped 1000 stops the container and is not processed in this run.
    if (data.timestamp() >= runningTimeWindowEndTimestamp) {
      log.info("Received out of window event. Stopping replay container. Remaining Payloads (including this one) will be processed in next cycle.");
      listenerContainer.stop();
      return;
    }

    // Only the presence of the original-topic header is checked. Without it the record cannot be
    // routed, so it is logged and dropped.
    if (!data.headers().headers(EventConstants.ORIGINAL_TOPIC_NAME).iterator().hasNext()) {
      log.warn("[FATAL] No headers found in payload. Corrupted payload!");
      return;
    }

    RecordHeader originalTopicHeader = (RecordHeader) data.headers()
        .headers(EventConstants.ORIGINAL_TOPIC_NAME).iterator().next();
    String originalTopic = new String(originalTopicHeader.value());
    // An empty header value is also unroutable and is dropped the same way.
    if (StringUtils.isEmpty(originalTopic)) {
      log.warn("[FATAL] Invalid replay group key for topic {}. Cannot replay the payload {}",
          originalTopic, data.value());
      return;
    }

    // The metadata is keyed by the record key together with the original topic used as group key.
    // A key with no metadata is never replayed.
    ReplayLogKeyMetadata metadata = replayLogKeyMetadataRepository
        .findByKeyAndGroupKey(data.key(), originalTopic);
    if (metadata == null) {
      log.warn("[WARN] Skipping replay of payload with key {} as no replay metadata present..", data.key());
      return;
    }
    // The comparison is inclusive. If the stored timestamp is 500, a record stamped 500 is treated
    // as already consumed, and one stamped 501 is republished.
    if (data.timestamp() <= metadata.getTimestampOfMRS()) {
      log.info("Skipping replay of payload with key - {} as it is already successfully consumed", data.key());
    } else {
      replayMessage(data, originalTopic);
    }
  }

  private void replayMessage(ConsumerRecord<String, String> data, String originalTopic) {
    log.info("Republishing to original topic {}", originalTopic);
    // Reuses the consumed record's headers, so the original-topic header travels with the
    // republished record. Any earlier replay timestamp header is removed first so that exactly one
    // remains, holding this record's timestamp as decimal text.
    RecordHeaders headers = (RecordHeaders) data.headers();
    headers.remove(EventConstants.REPLAY_TIMESTAMP_HEADER_KEY);
    RecordHeader timestampHeader = new RecordHeader(EventConstants.REPLAY_TIMESTAMP_HEADER_KEY,
        String.valueOf(data.timestamp()).getBytes());
    headers.add(timestampHeader);
    // A null partition lets the producer choose the partition from the key. The send result is not
    // awaited, so a failed publish is not seen here.
    ProducerRecord<String, String> record = new ProducerRecord<>(originalTopic, null, data.key(),
        data.value(), headers);
    kafkaTemplate.send(record);
    log.info("Republished payload for key - {} to topic - {}", data.key(), originalTopic);
  }

  @Override
  public void registerSeekCallback(ConsumerSeekCallback callback) {}

  // Rewind partition 0 of the replay topic to its beginning if seekToBeginning is set
  @Override
  public void onPartitionsAssigned(Map<TopicPartition, Long> assignments,
      ConsumerSeekCallback callback) {
    // Only partition 0 of the replay topic is rewound. Clearing the flag right after the seek
    // means later rebalances in the same run resume from committed offsets instead of restarting.
    if (seekToBeginning.get()) {
      log.info("[ZOOM_BILLING_REPLAY] - Replay consumer was successfully completed in last run. Will restart from 0 offset...");
      callback.seekToBeginning(replayTopic, 0);
      seekToBeginning.set(Boolean.FALSE);
    } else {
      log.info("[ZOOM_BILLING_REPLAY] - Consumer group rebalanced midway or replay"
          + " consumer was not successfully completed in last run. Will continue consuming from last offset for 0th partition");
    }
  }

  @Override
  public void onIdleContainer(Map<TopicPartition, Long> assignments, ConsumerSeekCallback callback) {}

  public void setRunningTimeWindowEndTimestamp(Long runningTimeWindowEndTimestamp) {
    this.runningTimeWindowEndTimestamp = runningTimeWindowEndTimestamp;
  }

}
