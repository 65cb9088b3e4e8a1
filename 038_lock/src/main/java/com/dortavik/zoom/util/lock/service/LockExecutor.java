package com.dortavik.zoom.util.lock.service;

import com.dortavik.zoom.util.lock.api.ZLock;
import com.dortavik.zoom.util.lock.enums.LockEntityName;
import com.dortavik.zoom.util.lock.exception.ZoomLockException;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Entry point for running code under a distributed lock. Each entity id maps to its own fair lock,
 * named by LockUtils from the service name, the entity name and the id. Wait and lease times are
 * never passed in. They come from the lock properties, where settings for the given entity name
 * are combined with the general ones. The list overloads lock all ids through one Redisson
 * multi-lock, which takes every lock or none. The consumer overloads are thin wrappers that run
 * the function variant and discard its null result. The WithoutUnlock variant leaves the lock held
 * after the function returns. It is then released only by an explicit unlock or when a configured
 * lease time runs out.
 */
public interface LockExecutor {

    /**
     * Acquire lock on entity with provided configuration on static methods.
     * Use this method if you want to lock and execute code on single object.
     * Lock will be released automatically after function application
     *
     * @param lockEntityName configuration name provided in properties file
     * @param lockEntityId   entity id for singe object to be locked
     * @param function       zLock function to be executed and lock will be
     *                       automatically released after function application
     * @param <R>            return type
     * @return Function applied return
     * @throws ZoomLockException if lock already present on entity or if it fails
     *                           to execute function after lock acquisition
     */
    <R> R executeWithLock(LockEntityName lockEntityName, String lockEntityId, Function<ZLock, ? extends R> function)
            throws ZoomLockException;

  /**
   * Acquire lock on entity with provided configuration on static methods.
   * Use this method if you want to lock and execute code on single object.
   * It will not unlock entity.
   *
   * @param lockEntityName configuration name provided in properties file
   * @param lockEntityId   entity id for singe object to be locked
   * @param function       zLock function to be executed; lock will not be
   *                       released
   * @throws ZoomLockException if lock already present on entity or if it fails
   *                           to execute function after lock acquisition
   */
  <R> R executeWithLockWithoutUnlock(LockEntityName lockEntityName,
      String lockEntityId, Function<ZLock,  ? extends R> function)
      throws ZoomLockException;

  /**
   * Acquire lock on entity with provided configuration on static methods.
   * Use this method if you want to lock and execute code on single object.
   * Lock will be released automatically after consumer task execution
   *
   * @param lockEntityName configuration name provided in properties file
   * @param lockEntityId   entity id for singe object to be locked
   * @param consumer       zLock consumer to be executed and lock will be
   *                       automatically released after consumer task execution
   * @throws ZoomLockException if lock already present on entity or if it fails
   *                           to execute function after lock acquisition
   */
  void executeWithLock(LockEntityName lockEntityName, String lockEntityId,
      Consumer<ZLock> consumer) throws ZoomLockException;

    /**
     * Acquire multi-lock on entity-list with provided configuration on static methods.
     * Use this method if you want to lock and execute code on multiple entities.
     * Lock will be released automatically after function application
     *
     * @param lockEntityName configuration name provided in properties file
     * @param lockEntityIds  entity ids for multiple entities to be locked
     * @param function       zLock function to be executed and lock will be
     *                       automatically released after function application
     * @param <R>            return type
     * @return Function applied return
     * @throws ZoomLockException if lock already present on entity or if it fails
     *                           to execute function after lock acquisition
     */
    <R> R executeWithLock(LockEntityName lockEntityName, List<String> lockEntityIds, Function<ZLock, ? extends R> function)
            throws ZoomLockException;

    /**
     * Acquire multi-lock on entity-list with provided configuration on static methods.
     * Use this method if you want to lock and execute code on multiple entities.
     * Lock will be released automatically after consumer execution
     *
     * @param lockEntityName configuration name provided in properties file
     * @param lockEntityIds  entity ids for multiple entities to be locked
     * @param consumer       zLock consumer to be executed and lock will be
     *                       automatically released after consumer execution
     * @throws ZoomLockException if lock already present on entity or if it fails
     *                           to execute function after lock acquisition
     */
    void executeWithLock(LockEntityName lockEntityName, List<String> lockEntityIds, Consumer<ZLock> consumer)
            throws ZoomLockException;

}
