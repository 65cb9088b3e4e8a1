package com.dortavik.zoom.common.repository.redis;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * Base of the Redis repositories; K and V are the key and value types a subclass works with.
 * Messages go through the JDK-serializing redisTemplate, so RedisMessageSubscriber reads them
 * back as serialized Strings.
 */
public abstract class AbstractRedisRepository<K, V> {

  @Autowired
  private RedisTemplate<Object, Object> redisTemplate;

  /**
   * Sends the message to every subscriber of the topic.
   */
  public void publishOnTopic(String topic, String message) {
    redisTemplate.convertAndSend(topic, message);
  }
}
