/*
 * Spring component that serves named Redisson collections by passing each name straight to the
 * injected RedissonClient. Each getter is a one-line delegation that keeps no cache or other state
 * of its own.
 */
package com.dortavik.zoom.kairos.timer;

import org.redisson.api.RMap;
import org.redisson.api.RMapCache;
import org.redisson.api.RSet;
import org.redisson.api.RSetMultimap;
import org.redisson.api.RSortedSet;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TimerDataServiceImpl implements TimerDataService {

  /**
   * Redisson objects are handles keyed by name, so two calls with the same name reach the same
   * stored data.
   */
  private final RedissonClient redissonClient;

  @Autowired
  public TimerDataServiceImpl(RedissonClient redissonClient) {
    this.redissonClient = redissonClient;
  }

  @Override
  public <Key, Value> RMapCache<Key, Value> getMapCache(String name) {
    return redissonClient.getMapCache(name);
  }

  @Override
  public <Key, Value> RMap<Key, Value> getMap(String name) {
    return redissonClient.getMap(name);
  }

  @Override
  public <Value> RSortedSet<Value> getSortedSet(String name) {
    return redissonClient.getSortedSet(name);
  }

  @Override
  public <Value> RSet<Value> getSet(String name) {
    return redissonClient.getSet(name);
  }

  @Override
  public <Key, Value> RSetMultimap<Key, Value> getSetMultimap(String name) {
    return redissonClient.getSetMultimap(name);
  }
}
