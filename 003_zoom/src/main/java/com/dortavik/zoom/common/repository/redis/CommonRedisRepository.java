/*
 * Redis repository with String keys and any Serializable value type, adding nothing to
 * AbstractRedisRepository; CacheServiceImpl uses it to publish cache-clear messages.
 */
package com.dortavik.zoom.common.repository.redis;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

@Repository
public class CommonRedisRepository<V extends Serializable>
    extends AbstractRedisRepository<String, V> {
}
