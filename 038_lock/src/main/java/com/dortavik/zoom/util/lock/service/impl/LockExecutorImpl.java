/*
 * Entry point for callers. It turns an entity name and one or more ids into a Redisson lock
 * through the helper, wraps that lock in ZRedissonFairLock, and passes it back to the helper to
 * run the caller's code under the lock. The configured service name goes into every lock-name
 * lookup. The Consumer overloads reuse the Function overloads.
 */
package com.dortavik.zoom.util.lock.service.impl;

import com.dortavik.zoom.util.lock.api.ZLock;
import com.dortavik.zoom.util.lock.api.ZRedissonFairLock;
import com.dortavik.zoom.util.lock.enums.LockEntityName;
import com.dortavik.zoom.util.lock.exception.ZoomLockException;
import com.dortavik.zoom.util.lock.service.LockExecutor;
import com.dortavik.zoom.util.lock.service.LockExecutorHelper;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@Qualifier("zoomUtilsLockExecutor")
public class LockExecutorImpl implements LockExecutor {

    private static final Logger log = LoggerFactory.getLogger(LockExecutorImpl.class);

    private final LockExecutorHelper lockExecutorHelper;

    /**
     * Set by field injection after the constructor runs, so it is not yet available inside the
     * constructor; it is passed to every lock-name lookup.
     */
    @Value("${service.name}")
    private String serviceName;

    @Autowired
    public LockExecutorImpl(@Qualifier("zoomUtilsLockExecutorHelper") LockExecutorHelper lockExecutorHelper) {
        this.lockExecutorHelper = lockExecutorHelper;
    }

    @Override
    public <R> R executeWithLock(LockEntityName lockEntityName, String lockEntityId,
            Function<ZLock, ? extends R> function) throws ZoomLockException {
        final RLock redissonLock =
                this.lockExecutorHelper
                        .getRedissonLockFromEntityId(serviceName, lockEntityName, lockEntityId);
        // The one-argument constructor sees a plain fair lock here, so the ZLock is typed
        // single-entity and named after the Redis key.
        ZLock lock = new ZRedissonFairLock(redissonLock);
        return this.lockExecutorHelper.executeWithLock(lockEntityName, lock, function);
    }

  @Override
  public <R> R executeWithLockWithoutUnlock(LockEntityName lockEntityName,
      String lockEntityId,
      Function<ZLock, ? extends R> function)
      throws ZoomLockException {
    final RLock redissonLock =
        this.lockExecutorHelper
            .getRedissonLockFromEntityId(serviceName, lockEntityName, lockEntityId);
    ZLock lock = new ZRedissonFairLock(redissonLock);
    // The lock stays held after the function returns; the caller must release it later through the
    // ZLock it received.
    return this.lockExecutorHelper
        .executeWithLockWithoutUnlock(lockEntityName, lock, function);
  }

  @Override
  public void executeWithLock(LockEntityName lockEntityName,
      String lockEntityId, Consumer<ZLock> consumer)
      throws ZoomLockException {
    // The consumer is adapted to a function returning null, so it goes through the same acquire,
    // run and release path; the null result is discarded.
    executeWithLock(lockEntityName, lockEntityId, zLock -> {
      consumer.accept(zLock);
      return null;
    });
  }

    @Override
    public <R> R executeWithLock(LockEntityName lockEntityName, List<String> lockEntityIds,
                                 Function<ZLock, ? extends R> function) throws ZoomLockException {
        log.info("GET lock on entity ids: {} for entity name: {}.", lockEntityIds, lockEntityName);
        final RLock redissonMultiLock =
                lockExecutorHelper.getRedissonLockFromEntityIdList(serviceName, lockEntityName, lockEntityIds);
        // getMultiLock yields a RedissonMultiLock, so this ZLock is typed multi-entity and gets
        // the random generated name that the next line logs.
        ZLock lock = new ZRedissonFairLock(redissonMultiLock);
        log.info("Multilock ZLock: {}", lock.getName());
        return lockExecutorHelper.executeWithLock(lockEntityName, lock, function);
    }

    @Override
    public void executeWithLock(LockEntityName lockEntityName, List<String> lockEntityIds,
                                Consumer<ZLock> consumer) throws ZoomLockException {
        // Uses the same adaptation as the single-id consumer overload, routed to the multi-lock
        // function overload.
        executeWithLock(lockEntityName, lockEntityIds, zLock -> {
            consumer.accept(zLock);
            return null;
        });
    }
}
