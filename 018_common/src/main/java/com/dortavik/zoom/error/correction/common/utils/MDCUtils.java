/*
 * Keeps one pipe-separated string under the MDC key "mdcData" for the current thread:
 * setBasicDetails replaces it with the request URI and method, and addAdditionalDetail appends " |
 * key:value" pairs to it.
 */
package com.dortavik.zoom.error.correction.common.utils;

import java.util.Optional;

import org.slf4j.MDC;

public final class MDCUtils {

  public static final String KEY = "mdcData";
  public static final String TEST_NAME = "testName";

  public static void setBasicDetails(String requestURI, String method) {
    String mdcData = String.format("requestURI:%s | method:%s", requestURI, method);
    MDC.put(KEY, mdcData);
  }

  public static void addAdditionalDetail(String key, Object value) {
    // If setBasicDetails has not run first, the string begins with the separator.
    String existingData =  Optional.ofNullable(MDC.get(KEY)).orElse("");
    MDC.put(KEY, existingData.concat(String.format(" | %s:%s", key, value)));
  }

  private MDCUtils() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

}
