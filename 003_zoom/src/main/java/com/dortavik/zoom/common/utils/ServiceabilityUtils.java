/*
 * Supplies a predicate that treats a serviceability value of zero as serviceable.
 */
package com.dortavik.zoom.common.utils;

import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceabilityUtils {

  private static final Logger log = LoggerFactory.getLogger(ServiceabilityUtils.class);

  public static Predicate<Integer> isServiceableField() {
    // The Integer is unboxed for the comparison, so a null input throws NullPointerException.
    return (Integer serviceValue) -> (serviceValue == 0);
  }


}
