/*
 * Holds the property keys, default timings in milliseconds and error message templates for the
 * lock utility; the private constructor throws, so the class is never instantiated, even through
 * reflection.
 */
package com.dortavik.zoom.util.lock.constants;

public final class LockUtilityConstants {

  private LockUtilityConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static final String LOCK_PROPERTY_PREFIX = "lock";
  public static final String WAIT_TIME_MILLIS_PROPERTY_KEY = "wait.millis";
  public static final String MULTI_LOCK_WAIT_TIME_MILLIS_PROPERTY_KEY = "multi.wait.millis";
  public static final String LEASE_TIME_MILLIS_PROPERTY_KEY = "lease.millis";
  /**
   * Boxed Long defaults: a 100 ms single-lock wait, a 500 ms multi-lock wait and a 10 000 ms
   * lease.
   */
  public static final Long DEFAULT_WAIT_TIME_MILLIS = 100L;
  public static final Long DEFAULT_MULTI_LOCK_WAIT_TIME_MILLIS = 500L;
  public static final Long DEFAULT_LEASE_TIME_MILLIS = 10000L;

  /**
   * Each template has one %s placeholder, for use with String.format.
   */
  public static final String ERROR_IN_ACQUIRE_LOCK = "Error in acquiring lock: %s";
  public static final String OBJECT_ALREADY_LOCKED = "Object %s is already locked";
  public static final String ERROR_IN_RELEASE_LOCK = "Error in releasing lock: %s";
}
