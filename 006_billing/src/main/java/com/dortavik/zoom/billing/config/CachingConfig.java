/*
 * Turns on annotation-driven caching, backed by in-memory concurrent maps, one map per listed
 * cache name.
 */
package com.dortavik.zoom.billing.config;

import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableCaching
public class CachingConfig {

  @Bean
  public CacheManager cacheManager() {
    // Passing fixed names makes the manager static: a cache annotation using any other name finds
    // no cache. Entries are never expired by this manager.
    return new ConcurrentMapCacheManager(
        "billingProperty.getByName",
        "customFieldDefinition.getValidations",
        "locationNames.fetchAll",
        "stateData.fetchStateMap");
  }
}
