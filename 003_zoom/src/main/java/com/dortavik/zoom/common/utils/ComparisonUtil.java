/*
 * Static factories for int and long predicates that compare each tested value against an operand
 * captured by the returned lambda.
 */
package com.dortavik.zoom.common.utils;

import java.util.function.IntPredicate;
import java.util.function.LongPredicate;

public class ComparisonUtil {

  public static IntPredicate isEqualTo(int value) {
    return i -> i == value;
  }

  public static LongPredicate isEqualTo(long value) {
    return i -> i == value;
  }

  /**
   * The comparison is strict, so the bound itself fails: isLessThan(5) rejects 5.
   */
  public static IntPredicate isLessThan(int value) {
    return i -> i < value;
  }

  public static LongPredicate isLessThan(long value) {
    return i -> i < value;
  }
}
