/*
 * Provides Redisson distributed objects under service-scoped names. Each identifier goes through
 * CacheUtils.getCacheName with the configured service name, and the resulting key is passed to the
 * injected client. Because of this, services using the same identifier get separate Redis keys.
 * clearCache removes every key that matches the service's prefix pattern.
 */
package com.dortavik.zoom.util.cache.service.impl;

import com.dortavik.zoom.util.cache.service.CacheProvider;
import com.dortavik.zoom.util.cache.util.CacheUtils;

import org.redisson.api.RBucket;
import org.redisson.api.RList;
import org.redisson.api.RMap;
import org.redisson.api.RMultimap;
import org.redisson.api.RTopic;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@Qualifier("zoomUtilsCacheProvider")
public class CacheProviderImpl implements CacheProvider {
  private static final Logger log = LoggerFactory.getLogger(CacheProviderImpl.class);

  /**
   * This is the bean named "zoomUtilsRedissonClient" from RedissonCacheConfig, chosen by
   * qualifier.
   */
  private final RedissonClient redissonClient;

  /**
   * Used as the key prefix. It is field-injected after the constructor runs, so it can't be used
   * inside the constructor.
   */
  @Value("${service.name}")
  private String serviceName;

  @Autowired
  public CacheProviderImpl(@Qualifier("zoomUtilsRedissonClient") RedissonClient redissonClient) {
    this.redissonClient = redissonClient;
  }

  @Override
  public <R> RBucket<R> getDistributedReference(String objectIdentifier) {
    // For example, serviceName "Orders" and identifier "Pending" give the key "orders-pending".
    return redissonClient.getBucket(CacheUtils.getCacheName(serviceName, objectIdentifier));
  }

  @Override
  public <K, V> RMap<K, V> getDistributedMap(String objectIdentifier) {
    return redissonClient.getMap(CacheUtils.getCacheName(serviceName, objectIdentifier));
  }

  @Override
  public <K, V> RMultimap<K, V> getDistributedListMultiMap(String objectIdentifier) {
    return redissonClient.getListMultimap(CacheUtils.getCacheName(serviceName, objectIdentifier));
  }

  @Override
  public <R> RList<R> getDistributedList(String objectIdentifier) {
    return redissonClient.getList(CacheUtils.getCacheName(serviceName, objectIdentifier));
  }

  @Override
  public RTopic getTopic(String objectIdentifier) {
    return redissonClient.getTopic(CacheUtils.getCacheName(serviceName, objectIdentifier));
  }

  @Override
  public long clearCache() {
    // The pattern "orders*" matches "orders-pending", and it also matches any key starting with
    // "orders", such as keys of a service named "orders2". The return value is the count of keys
    // that were removed.
    return redissonClient.getKeys().deleteByPattern(CacheUtils.getCacheNamePattern(serviceName));
  }
}
