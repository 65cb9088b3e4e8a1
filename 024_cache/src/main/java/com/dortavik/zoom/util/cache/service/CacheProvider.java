/*
 * Contract for getting Redisson distributed objects (bucket, map, list multimap, list, topic) by a
 * caller-chosen identifier, and for clearing a service's cached keys.
 */
package com.dortavik.zoom.util.cache.service;

import org.redisson.api.RBucket;
import org.redisson.api.RList;
import org.redisson.api.RMap;
import org.redisson.api.RMultimap;
import org.redisson.api.RTopic;

public interface CacheProvider {

  <R> RBucket<R> getDistributedReference(String objectIdentifier);

  <K, V> RMap<K, V> getDistributedMap(String objectIdentifier);

  <K, V> RMultimap<K, V> getDistributedListMultiMap(String objectIdentifier);

  <R> RList<R> getDistributedList(String objectIdentifier);

  RTopic getTopic(String objectIdentifier);

  /**
   * The implementation returns the number of keys deleted.
   */
  long clearCache();
}
