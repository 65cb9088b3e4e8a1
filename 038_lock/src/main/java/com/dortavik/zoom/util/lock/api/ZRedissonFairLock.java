/*
 * Adapts a Redisson RLock, either a single fair lock or a multi-lock, to the ZLock contract. The
 * constructor records a name and LockType from the wrapped lock. tryLock and unlock delegate to
 * Redisson and turn its failures into ZoomLockException, and only single locks get a real
 * remaining-TTL answer.
 */
package com.dortavik.zoom.util.lock.api;

import com.dortavik.zoom.util.lock.enums.LockType;
import com.dortavik.zoom.util.lock.exception.ZoomLockException;

import java.util.concurrent.TimeUnit;

import org.redisson.RedissonMultiLock;
import org.redisson.api.RLock;
import org.redisson.client.RedisException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZRedissonFairLock implements ZLock {

    private static final Logger log = LoggerFactory.getLogger(ZRedissonFairLock.class);

    private final RLock rLock;

    private final String name;

    private final LockType lockType;

    public ZRedissonFairLock(RLock rLock) {
        this.rLock = rLock;
        // A multi-lock has no single Redis key name, so it gets a generated name with a random
        // suffix and the multi-entity type; any other RLock keeps its own key name and is typed
        // single-entity.
        if (rLock instanceof RedissonMultiLock) {
            this.name = "RedissonMultiLock" + Math.random();
            this.lockType = LockType.MULTI_ENTITY_LOCK;
        } else {
            this.name = rLock.getName();
            this.lockType = LockType.SINGLE_ENTITY_LOCK;
        }
    }

    public ZRedissonFairLock(RLock rLock, String name, LockType lockType) {
        this.rLock = rLock;
        this.name = name;
        this.lockType = lockType;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public LockType getLockType() {
        return this.lockType;
    }

    @Override
    public void tryLock(long waitTimeMillis, long leaseTimeMillis) throws ZoomLockException {
        log.debug("Trying to acquire lock with name: {}, waitTimeMillis: {}, leaseTimeMillis: {}", getName(),
                waitTimeMillis, leaseTimeMillis);
        try {
            // Redisson waits up to waitTimeMillis for the lock and, once held, lets it expire
            // after leaseTimeMillis; a false return means the wait ran out while someone else held
            // it.
            boolean isLockAcquired = this.rLock.tryLock(waitTimeMillis, leaseTimeMillis, TimeUnit.MILLISECONDS);
            if (!isLockAcquired) {
                throw new ZoomLockException("Object %s is already locked", getName());
            }
            log.debug("Lock acquired: {}", getName());
        } catch (RedisException | InterruptedException e) {
            throw new ZoomLockException(String.format("Error in acquiring lock: %s", e.getMessage()), e);
        }
    }

    @Override
    public boolean isHeldByCurrentThread() {
        return this.rLock.isHeldByCurrentThread();
    }

    @Override
    public long getRemainingTimeToLive() {
        // For a multi-lock the constant -3 is returned without asking Redis; a single lock asks
        // Redis for the key's remaining time to live.
        return this.rLock instanceof RedissonMultiLock ? -3 : this.rLock.remainTimeToLive();
    }

    @Override
    public void unlock() throws ZoomLockException {
        try {
            log.debug("Unlock entity {} with remaining ttl {} millis", getName(), getRemainingTimeToLive());
            // Redisson throws IllegalMonitorStateException when the calling thread does not hold
            // the lock, for example after the lease has expired; both that and Redis errors
            // surface as ZoomLockException.
            this.rLock.unlock();
        } catch (RedisException | IllegalMonitorStateException e) {
            throw new ZoomLockException(String.format("Error in releasing lock: %s", e.getMessage()), e);
        }
    }

}
