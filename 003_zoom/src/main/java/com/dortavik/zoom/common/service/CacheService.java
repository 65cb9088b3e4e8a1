/*
 * Contract for clearing a named cache, either whole or one key.
 */
package com.dortavik.zoom.common.service;

public interface CacheService {

  void clearCache(String cache);

  void clearCacheKey(String cache, String key);

}
