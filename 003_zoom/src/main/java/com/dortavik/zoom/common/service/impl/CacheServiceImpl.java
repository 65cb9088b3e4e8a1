/*
 * Clears caches by publishing a message on a Redis pub/sub topic instead of evicting anything
 * locally, so a clear takes effect only where that topic is consumed. Each method builds its
 * message from a RedisPubSubPrefix constant and sends it through CommonRedisRepository.
 */
package com.dortavik.zoom.common.service.impl;

import com.dortavik.zoom.common.enums.RedisPubSubPrefix;
import com.dortavik.zoom.common.repository.redis.CommonRedisRepository;
import com.dortavik.zoom.common.service.CacheService;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class CacheServiceImpl implements CacheService {

  private final CommonRedisRepository commonRedisRepository;

  /**
   * The topic name comes from the redis.pub.sub.topic property and is zoom-cache when that
   * property is unset.
   */
  @Value("${redis.pub.sub.topic:zoom-cache}")
  private String redisPubSubTopic;

  @Override
  public void clearCache(String cache) {
    String allPropKey = RedisPubSubPrefix.CLEAR_CACHE.getPubSubMessage(cache);
    log.info("clearing whole cache {} publishing key {}", cache, allPropKey);
    commonRedisRepository.publishOnTopic(redisPubSubTopic, allPropKey);
  }

  @Override
  public void clearCacheKey(String cache, String key) {
    // The message is built from both the cache name and the key, under a different prefix from the
    // whole-cache message in clearCache.
    String cachePropKey = RedisPubSubPrefix.CLEAR_CACHE_KEY
        .getPubSubMessage(cache, key);
    log.info("clearing cache {} of key {} publishing key {}", cache, key, cachePropKey);
    commonRedisRepository.publishOnTopic(redisPubSubTopic, cachePropKey);
  }

  @Autowired
  public CacheServiceImpl(CommonRedisRepository commonRedisRepository) {
    this.commonRedisRepository = commonRedisRepository;
  }
}
