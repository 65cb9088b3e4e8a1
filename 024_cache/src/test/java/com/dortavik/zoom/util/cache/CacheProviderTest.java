/*
 * Builds a Spring context from RedissonCacheConfig and CacheProviderImpl with Redis properties. It
 * then checks the provider's key naming through the raw RedissonClient, and checks that clearCache
 * removes only this service's keys.
 */
package com.dortavik.zoom.util.cache;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortavik.zoom.util.cache.config.RedissonCacheConfig;
import com.dortavik.zoom.util.cache.service.CacheProvider;
import com.dortavik.zoom.util.cache.service.impl.CacheProviderImpl;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.redisson.api.RBucket;
import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;

/**
 * Cache objects on the Redis at localhost:6379.
 */
public class CacheProviderTest {

  @Test
  public void storesMapAndBucketUnderServiceKeysAndClearsOnlyThisService() {
    Map<String, Object> properties = new HashMap<>();
    properties.put("service.name", "ZoomCacheTest");
    properties.put("redis.node.address", "localhost:6379");
    properties.put("redis.sentinel.enabled", "false");
    properties.put("redis.sentinel.master.name", "");
    properties.put("redis.database", "0");
    properties.put("redis.minpoolsize", "1");
    properties.put("redis.maxpoolsize", "2");
    try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
      // addFirst puts these properties ahead of every other property source.
      context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", properties));
      context.register(RedissonCacheConfig.class, CacheProviderImpl.class);
      context.refresh();
      CacheProvider cacheProvider = context.getBean(CacheProvider.class);
      // Fetched by bean name, to read and write keys directly without going through the provider's
      // naming.
      RedissonClient redissonClient = context.getBean("zoomUtilsRedissonClient", RedissonClient.class);
      try {
        RMap<String, Integer> map = cacheProvider.getDistributedMap("Rates");
        map.put("blr", 7);
        RBucket<String> bucket = cacheProvider.getDistributedReference("Latest");
        bucket.set("cn-1");
        // This key contains the service's key text but doesn't start with it, and clearCache must
        // leave it.
        RBucket<String> foreign = redissonClient.getBucket("other-zoomcachetest-latest");
        foreign.set("kept");

        // Example: service ZoomCacheTest and name Rates give the key zoomcachetest-rates.
        assertThat(redissonClient.<String, Integer>getMap("zoomcachetest-rates").get("blr")).isEqualTo(7);
        // LATEST lowercases to the same key as Latest, so it finds cn-1.
        assertThat(cacheProvider.<String>getDistributedReference("LATEST").get()).isEqualTo("cn-1");

        // 2 counts the rates map and the latest bucket; the other- key is not deleted.
        assertThat(cacheProvider.clearCache()).isEqualTo(2L);
        assertThat(map.isExists()).isFalse();
        assertThat(bucket.isExists()).isFalse();
        assertThat(foreign.get()).isEqualTo("kept");
        foreign.delete();
      } finally {
        // In finally so that a failed assert still closes the client; the context itself closes
        // afterwards through try-with-resources.
        redissonClient.shutdown();
      }
    }
  }
}
