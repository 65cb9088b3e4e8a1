/*
 * Reads the spring.profiles.active system property to tell whether the process runs outside
 * production.
 */
package com.dortavik.zoom.common.utils;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EnvUtils {

  private static final Logger log = LoggerFactory.getLogger(EnvUtils.class);

  public static boolean isNonProdEnvironment() {
    String profile = System.getProperty("spring.profiles.active");
    // A missing or empty profile counts as non-production. The whole value is compared, so
    // dev,production also counts as non-production.
    return (StringUtils.isEmpty(profile) || !("production".equalsIgnoreCase(profile)));
  }


  private EnvUtils() {
    throw new UnsupportedOperationException(
        "This is a utility class and cannot be instantiated");
  }
}
