package com.dortavik.zoom.kairos.producer;

/**
 * Both methods report the outcome of a send through their boolean result, so callers must check
 * it.
 */
public interface KafkaProducerService {
  /**
   * This method sends the keyedMessage to respective topic
   *
   * @param topic        - topic to stream.
   * @param key          - key of the message.
   * @param keyedMessage - entity as keyedMessage.
   * @return - the boolean status of send to topic
   */
  boolean send(final String topic, final String key, final String keyedMessage);

  /**
   * Sends the body with the given key to an external topic
   *
   * @param topic - topic to stream.
   * @param key   - key of the message.
   * @param body  - message body.
   * @return - the boolean status of send to topic
   */
  boolean sendExternal(final String topic, final String key, final String body);
}
