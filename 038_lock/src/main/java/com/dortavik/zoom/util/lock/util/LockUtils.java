/*
 * Builds lowercase lock names from a service, an entity kind and an id, and runs a function under
 * a ZLock using wait and lease times read from a config map. Both execute methods pick the
 * multi-entity wait-time key for MULTI_ENTITY_LOCK locks and the plain key otherwise, read the
 * lease time, and turn config errors into ZoomLockException before trying the lock. One releases
 * the lock after the function; the other leaves release to the caller.
 */
package com.dortavik.zoom.util.lock.util;

import com.dortavik.zoom.util.configUtility.enums.AppConfig;
import com.dortavik.zoom.util.configUtility.exception.ZoomConfigException;
import com.dortavik.zoom.util.lock.api.ZLock;
import com.dortavik.zoom.util.lock.enums.LockEntityName;
import com.dortavik.zoom.util.lock.enums.LockType;
import com.dortavik.zoom.util.lock.enums.LockUtilityConfig;
import com.dortavik.zoom.util.lock.exception.ZoomLockException;

import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import javax.validation.constraints.NotBlank;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.NonNull;

public final class LockUtils {

  private static final Logger log = LoggerFactory.getLogger(LockUtils.class);

  private LockUtils() {
    // Throwing here also blocks instances created through reflection, which the private modifier
    // alone does not.
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static String getLockName(@NotBlank String serviceName, @NonNull LockEntityName lockEntityName,
      @NonNull String lockEntityId) {
    // Parts are joined with hyphens and then lowercased with the default locale, so "Billing", a
    // constant named ITEM and "AB12" give "billing-item-ab12".
    return String.join("-", serviceName, lockEntityName.name(), lockEntityId).toLowerCase(Locale.getDefault());
  }

  public static <R> R executeWithLock(final ZLock lock, final Map<AppConfig, String> configMap,
                                      final Function<ZLock, ? extends R> function)
      throws ZoomLockException {
    final long waitTimeMillis;
    final long leaseTimeMillis;
    // Only the config reads are wrapped, so exceptions from tryLock or the function pass through
    // unchanged.
    try {
      // Every lock type other than MULTI_ENTITY_LOCK, including a null type, falls to
      // WAIT_TIME_MILLIS.
      if (lock.getLockType() == LockType.MULTI_ENTITY_LOCK) {
        waitTimeMillis =
            LockUtilityConfig.MULTI_LOCK_WAIT_TIME_MILLIS.fetchValue(configMap, Long.class);
      } else {
        waitTimeMillis = LockUtilityConfig.WAIT_TIME_MILLIS.fetchValue(configMap, Long.class);
      }
      leaseTimeMillis = LockUtilityConfig.LEASE_TIME_MILLIS.fetchValue(configMap, Long.class);
    } catch (ZoomConfigException e) {
      throw new ZoomLockException(String.format("Error in acquiring lock: %s", e.getMessage()), e);
    }
    // Both times are read before this call, so a config error never leaves a lock held.
    lock.tryLock(waitTimeMillis, leaseTimeMillis);
    log.info("ACQUIRED LOCK.");
    try {
      log.info("EXECUTING FUNCTION.");
      return function.apply(lock);
    } finally {
      lock.unlock();
      log.info("RELEASED LOCK.");
    }
  }

  // Acquires the lock and runs the function; the lock is left held for the caller to release.
  public static <R> R executeWithLockWithoutUnlock(final ZLock lock,
                                                   final Map<AppConfig, String> configMap,
                                                   final Function<ZLock, ? extends R> function)
      throws ZoomLockException {
    final long waitTimeMillis;
    final long leaseTimeMillis;
    try {
      if (lock.getLockType() == LockType.MULTI_ENTITY_LOCK) {
        waitTimeMillis =
            LockUtilityConfig.MULTI_LOCK_WAIT_TIME_MILLIS.fetchValue(configMap, Long.class);
      } else {
        waitTimeMillis = LockUtilityConfig.WAIT_TIME_MILLIS.fetchValue(configMap, Long.class);
      }
      leaseTimeMillis = LockUtilityConfig.LEASE_TIME_MILLIS.fetchValue(configMap, Long.class);
    } catch (ZoomConfigException e) {
      throw new ZoomLockException(String.format("Error in acquiring lock: %s", e.getMessage()), e);
    }
    lock.tryLock(waitTimeMillis, leaseTimeMillis);
    log.info("ACQUIRED LOCK.");
    log.info("EXECUTING FUNCTION.");
    // If the function throws, nothing here releases the lock, so the caller must unlock on that
    // path too.
    return function.apply(lock);
  }
}
