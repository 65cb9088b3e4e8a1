/*
 * Implements CacheProvider on top of the shared Redisson client. It puts the service name in front
 * of every identifier, so services that share one Redis keep separate keys. Each method only
 * builds the key name and asks Redisson for the object with that name.
 */
package com.dortavik.zoom.util.cache.service.impl;

import com.dortavik.zoom.util.cache.service.CacheProvider;
import com.dortavik.zoom.util.cache.util.CacheUtils;

import lombok.extern.slf4j.Slf4j;
import org.redisson.api.RBucket;
import org.redisson.api.RMap;
import org.redisson.api.RMultimap;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@Qualifier("zoomUtilsCacheProvider")
public class CacheProviderImpl implements CacheProvider {
    private final RedissonClient redissonClient;

    @Value("${service.name}")
    private String serviceName;

    @Autowired
    public CacheProviderImpl(@Qualifier("zoomUtilsRedissonClient") RedissonClient redissonClient) {
        this.redissonClient = redissonClient;
    }

    @Override
    public <R> RBucket<R> getDistributedReference(String identifier) {
        // Two services asking for the same identifier get different buckets, because the key
        // includes serviceName.
        return redissonClient.getBucket(CacheUtils.getCacheName(serviceName, identifier));
    }

    @Override
    public <K, V> RMap<K, V> getDistributedMap(String identifier) {
        return redissonClient.getMap(CacheUtils.getCacheName(serviceName, identifier));
    }

    @Override
    public <K, V> RMultimap<K, V> getDistributedListMultiMap(String identifier) {
        return redissonClient.getListMultimap(CacheUtils.getCacheName(serviceName, identifier));
    }
}
