/*
 * Subscribes to several Kafka topics and passes each record, unchanged, to the single
 * ServiceConsumer bean qualified "defaultEventConsumer". Every listener method is a one-line
 * pass-through, so any decision about which handler runs is made in that consumer, where handlers
 * register themselves by event name. All listeners share the consumer group from group.id.config.
 * Topic names come from configuration properties, so adding a topic means adding a property and a
 * listener entry here.
 */
package com.dortavik.zoom.billing.event.consumer;

import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.stereotype.Component;

@Component
public class BaseConsumer {

  private static final Logger log = LoggerFactory.getLogger(BaseConsumer.class);

  @Autowired
  @Qualifier("defaultEventConsumer")
  private ServiceConsumer defaultEventConsumer;

  /**
   * One listener method covers four topics. Each placeholder must resolve to a configured topic
   * name, and records from all four arrive at the same method.
   */
  @KafkaListener(topics = {
      "${invoicing.change-log.update.ack.topic}",
      "${invoice.creation.ack.topic}",
      "${zoom.compass.communication.retag.topic}",
      "${zoom.compass.communication.contract.retag.topic}"
  }, groupId = "${group.id.config}")
  public void onCommonMessage(ConsumerRecord<String, String> data) {
    // No error handling here, so an exception from processMessage goes back to the Spring Kafka
    // listener container, and its error handler decides whether the record is retried or skipped.
    defaultEventConsumer.processMessage(data);
  }

  /**
   * Same delegation as onCommonMessage, kept as a separate listener for this one topic.
   */
  @KafkaListener(topics = "${zoom.billing.topic}", groupId = "${group.id.config}")
  public void onMessage(ConsumerRecord<String, String> data) {
    defaultEventConsumer.processMessage(data);
  }

  /*
   * Listen on cms.billing.topic
   */
  @KafkaListener(topics = "${cms.billing.topic}", groupId = "${group.id.config}")
  public void onCmsMessage(ConsumerRecord<String, String> data) {
    defaultEventConsumer.processMessage(data);
  }

  /*
  * Listen on zoom.compass.communication.topic
   */
  @KafkaListener(topics = "${zoom.compass.communication.topic}", groupId = "${group.id.config}")
  public void onCommunicaitonMessage(ConsumerRecord<String, String> data) {
    defaultEventConsumer.processMessage(data);
  }


  /*
   * Listen on metastore diesel topic
   */
  @KafkaListener(topics = "${metastore.diesel.topic}", groupId = "${group.id.config}")
  public void onMetastoreDieselMessage(ConsumerRecord<String, String> data) {
    defaultEventConsumer.processMessage(data);
  }

  @KafkaListener(topics = "${zoom.billing.internal.topic}", groupId = "${group.id.config}")
  public void onZoomBillingInternalMessage(ConsumerRecord<String, String> data) {
    defaultEventConsumer.processMessage(data);
  }
}
