package com.dortavik.zoom.util.lock.service;

import com.dortavik.zoom.util.lock.api.ZLock;
import com.dortavik.zoom.util.lock.enums.LockEntityName;
import com.dortavik.zoom.util.lock.exception.ZoomLockException;

import java.util.List;
import java.util.function.Function;

import org.redisson.api.RLock;

/**
 * Lower-level half of the executor: builds Redisson lock objects and runs code under a ZLock that
 * the caller supplies. In the execute methods, lockEntityName only selects configuration and does
 * not name the lock, so the lock object can come from anywhere. In the getter methods, serviceName
 * and lockEntityName go into each lock name together with the entity id.
 */
public interface LockExecutorHelper {

    /**
     * This method provides ability to override default lock configuration properties
     * Acquire the lock on provide ZLock object and perform operation
     *
     * @param lockEntityName      configuration name provided in properties file
     * @param lockObject          lock object on which lock to be put
     * @param function            function to be applied after lock acquisition
     *                            over the provided zLock object.
     * @param <R>                 return type of function
     * @return Function applied return
     * @throws ZoomLockException  on lock already acquired or
     *                            on failing to apply function after lock acquisition.
     */
    <R> R executeWithLock(LockEntityName lockEntityName, ZLock lockObject, Function<ZLock, ? extends R> function)
            throws ZoomLockException;

  /**
   * This method provides ability to override default lock configuration properties
   * Acquire the lock on provide ZLock object and perform operation
   *
   * @param lockEntityName      configuration name provided in properties file
   * @param lockObject          lock object on which lock to be put
   * @param function            function to be applied after lock acquisition
   *                            over the provided zLock object. It will not unlock
   * @throws ZoomLockException  on lock already acquired or
   *                            on failing to apply function after lock acquisition.
   */
  <R> R executeWithLockWithoutUnlock(LockEntityName lockEntityName,
      ZLock lockObject, Function<ZLock, ? extends R> function)
      throws ZoomLockException;

    /**
     * Get the Redisson multi lock object from lockEntityIds.
     * this multi lock object will be used to get multiple lock for all lock entities
     *
     * @param lockEntityIds list of lock entity ids for which multiple locks to be put
     * @return Redisson multi lock object
     */
  RLock getRedissonLockFromEntityIdList(
      String serviceName, LockEntityName lockEntityName,
      List<String> lockEntityIds);

    /**
     * Get the Redisson lock object from lockEntity.
     * this lock object will be used to get single lock for lock entity
     *
     * @param lockEntityId lock entity id for which lock to be put
     * @return Redisson lock object
     */
  RLock getRedissonLockFromEntityId(
      String serviceName, LockEntityName lockEntityName, String lockEntityId);
}
