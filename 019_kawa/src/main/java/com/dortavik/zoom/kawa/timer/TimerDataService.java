/*
 * Contract for fetching Redisson distributed collections by key name, with element types chosen by
 * each caller's generic parameters.
 */
package com.dortavik.zoom.kawa.timer;

import org.redisson.api.RMap;
import org.redisson.api.RMapCache;
import org.redisson.api.RSet;
import org.redisson.api.RSetMultimap;
import org.redisson.api.RSortedSet;

public interface TimerDataService {

  <K, V> RMapCache<K, V> getMapCache(String key);

  <K, V> RMap<K, V> getMap(String key);

  <V> RSortedSet<V> getSortedSet(String key);

  <V> RSet<V> getSet(String key);

  <K, V> RSetMultimap<K, V> getSetMultimap(String key);
}
