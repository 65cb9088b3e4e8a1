/*
 * Checks that a cache clear published through CacheService evicts entries from the local
 * user_email cache once RedisMessageSubscriber receives it. The Host configuration builds the
 * cache config, the subscriber, CacheServiceImpl and its Redis repository on Redis
 * auto-configuration. It also registers the subscriber on the zoom-cache channel. The test fills
 * two entries, then clears one key and then the whole cache, polling after each clear until the
 * entry is gone.
 */
package com.dortavik.zoom.common.config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dortavik.zoom.common.repository.redis.CommonRedisRepository;
import com.dortavik.zoom.common.service.CacheService;
import com.dortavik.zoom.common.service.impl.CacheServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Cache clears published through CacheService reach RedisMessageSubscriber over Redis pub/sub
 * (Redis on localhost:6379) and evict the local Caffeine caches.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = RedisMessageSubscriberTest.Host.class)
public class RedisMessageSubscriberTest {

  @Configuration
  @Import({ZoomBackendCacheConfig.class, RedisMessageSubscriber.class, CacheServiceImpl.class,
      CommonRedisRepository.class})
  @ImportAutoConfiguration(RedisAutoConfiguration.class)
  static class Host {

    @Bean
    RedisMessageListenerContainer container(RedisConnectionFactory connectionFactory,
        RedisMessageSubscriber subscriber) {
      RedisMessageListenerContainer container = new RedisMessageListenerContainer();
      container.setConnectionFactory(connectionFactory);
      // The subscriber hears only messages on zoom-cache, so the publishing side must use the same
      // channel name for the evictions to arrive.
      container.addMessageListener(subscriber, new ChannelTopic("zoom-cache"));
      return container;
    }
  }

  @Autowired
  private CacheService cacheService;

  @Autowired
  private CacheManager cacheManager;

  @Test
  public void clearsOfAKeyAndOfAWholeCacheEvictLocalEntries() throws InterruptedException {
    Cache emails = cacheManager.getCache("user_email");
    emails.put("ravi@example.com", 11L);
    emails.put("asha@example.com", 12L);
    // Redis pub/sub drops messages sent before a subscription is active, so the test waits before
    // its first clear.
    Thread.sleep(500); // the container subscribes in the background

    cacheService.clearCacheKey("user_email", "RAVI@example.com");
    waitUntilEvicted(emails, "ravi@example.com");
    assertNotNull(emails.get("asha@example.com"));

    // Clearing the whole cache drops the remaining asha entry as well.
    cacheService.clearCache("user_email");
    waitUntilEvicted(emails, "asha@example.com");
  }

  private static void waitUntilEvicted(Cache cache, String key) throws InterruptedException {
    // Eviction happens on the listener thread after the message arrives, so this polls every 50 ms
    // for up to 10 seconds. The final assertion fails if the key is still there.
    long deadline = System.currentTimeMillis() + 10000;
    while (cache.get(key) != null && System.currentTimeMillis() < deadline) {
      Thread.sleep(50);
    }
    assertNull(cache.get(key));
  }
}
