/*
 * Builds the Redis key names and the matching glob pattern that scope cached objects to one
 * service. Both are lower-cased with the JVM default locale, so names and patterns agree.
 */
package com.dortavik.zoom.util.cache.util;

import java.util.Locale;

import javax.validation.constraints.NotBlank;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.NonNull;

public final class CacheUtils {
  private static final Logger log = LoggerFactory.getLogger(CacheUtils.class);

  public static String getCacheName(@NotBlank String serviceName, @NonNull String objectIdentifier) {
    // Lower-casing makes identifiers that differ only in case, such as "Pending" and "pending",
    // share one key.
    return String.join("-", serviceName, objectIdentifier).toLowerCase(Locale.getDefault());
  }

  // Cache names are lower-cased, so the pattern must be too in order to match them
  public static String getCacheNamePattern(@NotBlank String serviceName) {
    return (serviceName + "*").toLowerCase(Locale.getDefault());
  }

  /**
   * Throwing here also blocks instantiation through reflection.
   */
  private CacheUtils() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
