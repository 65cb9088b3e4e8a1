/*
 * Handles Redis pub/sub messages whose body is a Java-serialized String, and turns them into cache
 * evictions on the injected CacheManager. The text is split on '#': the first part names a
 * RedisPubSubPrefix, the second a cache, and for single-key eviction the third is the key. A body
 * that cannot be read, or text that fails the prefix check, is logged and dropped, and eviction
 * errors are logged without rethrowing.
 */
package com.dortavik.zoom.common.config;

import com.dortavik.zoom.common.enums.RedisPubSubPrefix;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.data.redis.connection.Message;
import org.springframework.data.redis.connection.MessageListener;

import org.springframework.stereotype.Service;

@Service
public class RedisMessageSubscriber implements MessageListener {

  private static final Logger log = LoggerFactory.getLogger(RedisMessageSubscriber.class);

  @Autowired
  private CacheManager cacheManager;

  @Override
  public void onMessage(Message message, byte[] pattern) {
    log.info("received message on redis: {} with pattern {}", message, pattern);
    String msg = null;

    try {
      msg = readString(message.getBody());
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      return;
    }
    log.info("msg after deserializing {}", msg);

    if (!RedisPubSubPrefix.isValid(msg)) {
      log.error("msg invalid as per RedisPubSubPrefix: {}", msg);
      return;
    }

    // For "CLEAR_CACHE_KEY#user_email#Key1", split holds CLEAR_CACHE_KEY, user_email and Key1.
    String split[] = msg.split("#");
    removeCache(split);
  }

  private static String readString(byte[] body) throws IOException, ClassNotFoundException {
    if (body == null || body.length == 0) {
      return null;
    }
    // resolveClass rejects every class descriptor, while a serialized String is read without
    // resolving a class, so only a plain String body comes back; anything else throws
    // InvalidClassException, which onMessage logs.
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(body)) {
      @Override
      protected Class<?> resolveClass(ObjectStreamClass desc) throws InvalidClassException {
        throw new InvalidClassException(desc.getName(), "unexpected class in message");
      }

      @Override
      protected Class<?> resolveProxyClass(String[] interfaces) throws InvalidClassException {
        throw new InvalidClassException("proxy", "unexpected class in message");
      }
    }) {
      return (String) in.readObject();
    }
  }

  private void removeCache(String[] split) {
    String prefix = split[0];
    // valueOf runs outside the try block below, so an exception it throws reaches onMessage's
    // caller instead of being logged here.
    RedisPubSubPrefix redisPrefix = RedisPubSubPrefix.valueOf(prefix);

    try {
      switch (redisPrefix) {
        case CLEAR_CACHE_KEY:
          String key = split[2];
          log.info("removing keys {} and {} from cache {}", key, key.toLowerCase(), split[1]);
          // Both the key as sent and its lower-case form are evicted, so Key1 removes the entries
          // "Key1" and "key1". If the key part or the cache is missing, the exception is caught
          // and logged below.
          cacheManager.getCache(split[1]).evict(key);
          cacheManager.getCache(split[1]).evict(key.toLowerCase());
          break;

        case CLEAR_CACHE:
          log.info("clearing whole cache {}", split[1]);
          cacheManager.getCache(split[1]).clear();
          break;

        default:
          // Any other prefix is ignored.
          break;
      }
    } catch (Exception e) {
      log.error(e.getMessage(), e);
    }
  }

}
