package com.dortavik.zoom.util.lock.config;

import com.dortavik.zoom.util.cache.config.RedissonCacheConfig;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * Brings in the Redisson client the lock executor asks for by the name zoomUtilsRedissonClient.
 * It is the cache library's client (same redis.* properties, same bean), so an application using
 * both libraries holds one RedissonClient.
 */
@Configuration
@Import(RedissonCacheConfig.class)
public class RedissonConfig {
}
