/*
 * Hands out Redisson distributed objects by identifier: single values, maps, and list-backed
 * multimaps.
 */
package com.dortavik.zoom.util.cache.service;

import org.redisson.api.RBucket;
import org.redisson.api.RMap;
import org.redisson.api.RMultimap;

public interface CacheProvider {
    <R> RBucket<R> getDistributedReference(String identifier);

    <K, V> RMap<K, V> getDistributedMap(String identifier);

    <K, V> RMultimap<K, V> getDistributedListMultiMap(String identifier);
}
