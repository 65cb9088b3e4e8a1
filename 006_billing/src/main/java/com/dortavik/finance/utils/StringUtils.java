package com.dortavik.finance.utils;

/**
 * String helpers of the finance services.
 */
public final class StringUtils {

  private StringUtils() {
  }

  /**
   * The text itself, or "" for null (so a report cell is empty rather than "null").
   */
  public static String esacapeNull(String value) {
    return value == null ? "" : value;
  }

  public static boolean isEmpty(String value) {
    return value == null || value.isEmpty();
  }

  public static boolean isBlank(String value) {
    return value == null || value.trim().isEmpty();
  }

  public static boolean isNotBlank(String value) {
    return !isBlank(value);
  }

  /**
   * Drops every character that is not a letter, digit or underscore: "Client-Code (1)" gives
   * "ClientCode1". Null stays null.
   */
  public static String removeNonWordChars(String value) {
    return value == null ? null : value.replaceAll("\\W", "");
  }
}
