package com.dortavik.zoom.util.lock.enums;

/**
 * Enum to define the type of lock. Currently, two types are defined,
 * single entity lock and multi entity lock.
 */
public enum LockType {
  SINGLE_ENTITY_LOCK,
  /**
   * Covers several entity locks taken together as one.
   */
  MULTI_ENTITY_LOCK
}
