package com.dortavik.zoom.util.rest.enums;

import org.springframework.lang.NonNull;

/**
 * Marker interface to define the possible request parameters that may be required to fetch more
 * details about an error as well as facilitate cache lookups for each error detail
 * (title,description)
 *
 * <p>Implementors of this interface must provide all implementations with meaningful keys
 */
public interface ErrorParam {

  /**
   * An enum gets this from name(); the value is also used as a cache lookup key.
   */
  @NonNull
  String name();
}
