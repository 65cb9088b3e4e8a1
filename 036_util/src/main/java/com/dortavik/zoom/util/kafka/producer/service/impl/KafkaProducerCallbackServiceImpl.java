/*
 * Default send callback, used by the producer service when a caller gives none. It only logs
 * failures and ignores successful sends.
 */
package com.dortavik.zoom.util.kafka.producer.service.impl;

import static com.dortavik.zoom.util.kafka.producer.constants.BeanName.ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_CALLBACK_SERVICE;
import static com.dortavik.zoom.util.kafka.producer.constants.ExceptionConstants.ERROR_IN_PRODUCING_RECORD;

import lombok.extern.slf4j.Slf4j;
import org.apache.kafka.clients.producer.Callback;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Slf4j
@Component(ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_CALLBACK_SERVICE)
public class KafkaProducerCallbackServiceImpl implements Callback {

  @Override
  public void onCompletion(RecordMetadata recordMetadata, Exception e) {
    // For a Throwable, ObjectUtils.isEmpty is false unless it is null, so any reported exception
    // is logged.
    if (!ObjectUtils.isEmpty(e)) {
      // On failure recordMetadata may be null, and the message then reads "topic: null".
      log.error(String.format(ERROR_IN_PRODUCING_RECORD,
          recordMetadata == null ? null : recordMetadata.topic()), e);
    }
  }
}
