package com.dortavik.zoom.util.lock.enums;

import org.springframework.lang.NonNull;

/**
 * Names a kind of entity that can be locked, usually an enum constant. The name goes into the lock
 * name, and its lower-cased form selects the lock.&lt;name&gt;.* properties.
 */
public interface LockEntityName {

  @NonNull
  String name();
}
