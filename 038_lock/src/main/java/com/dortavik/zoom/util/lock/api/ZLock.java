package com.dortavik.zoom.util.lock.api;

import com.dortavik.zoom.util.lock.enums.LockType;
import com.dortavik.zoom.util.lock.exception.ZoomLockException;

/**
 * Lock handle used by the executors. tryLock reports failure by throwing ZoomLockException instead
 * of returning a flag, so code that runs after a normal return from tryLock is running while the
 * lock is held.
 */
public interface ZLock {

    /**
     * Get name of lock object
     *
     * @return String - lock name
     */
    String getName();

    /**
     * Get lock type
     *
     * @return LockType
     */
    LockType getLockType();

    /**
     * Acquire lock on entity with waitTime and leaseTime provided
     *
     * @param waitTime  maximum wait time to acquire lock
     * @param leaseTime lock lease time
     * @throws ZoomLockException on lock entity already locked
     */
    void tryLock(long waitTime,
                 long leaseTime) throws ZoomLockException;

    /**
     * Check if lock is held by current thread or not.
     *
     * @return true if it's lock is being held by current thread
     */
    boolean isHeldByCurrentThread();

    /**
     * Get ttl of the lock object
     *
     * @return ttl of time
     */
    long getRemainingTimeToLive();

    /**
     * Release the already locked entity
     *
     * @throws ZoomLockException on lock release error
     */
    void unlock() throws ZoomLockException;
}
