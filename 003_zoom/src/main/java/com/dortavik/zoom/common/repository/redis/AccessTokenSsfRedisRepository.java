/*
 * Redis repository with String keys and String values; it declares nothing of its own and takes
 * all behaviour from AbstractRedisRepository.
 */
package com.dortavik.zoom.common.repository.redis;

import org.springframework.stereotype.Repository;

@Repository
public class AccessTokenSsfRedisRepository
    extends AbstractRedisRepository<String, String> {

}
