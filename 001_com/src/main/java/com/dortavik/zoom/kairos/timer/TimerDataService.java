/*
 * Hands out named Redis-backed collections through Redisson: expiring maps, plain maps, sorted
 * sets, sets and set multimaps, each found by the name the caller gives.
 */
package com.dortavik.zoom.kairos.timer;

import org.redisson.api.RMap;
import org.redisson.api.RMapCache;
import org.redisson.api.RSet;
import org.redisson.api.RSetMultimap;
import org.redisson.api.RSortedSet;

public interface TimerDataService {

  <Key, Value> RMapCache<Key, Value> getMapCache(String name);

  <Key, Value> RMap<Key, Value> getMap(String name);

  <Value> RSortedSet<Value> getSortedSet(String name);

  <Value> RSet<Value> getSet(String name);

  <Key, Value> RSetMultimap<Key, Value> getSetMultimap(String name);
}
