/*
 * Regex checks that log each outcome at debug level and treat null or empty input as invalid
 * before any matching. The String overload compiles its pattern on every call and then uses the
 * Pattern overload; the class cannot be instantiated.
 */
package com.dortavik.zoom.common.validators;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ValidationUtils {

  private static final Logger log = LoggerFactory.getLogger(ValidationUtils.class);

  public static boolean isValid(String value, String regexString, String message) {
    Pattern pattern = Pattern.compile(regexString);
    return isValid(value, pattern, message);
  }

  public static boolean isValid(String value, Pattern pattern, String message) {
    if (StringUtils.isEmpty(value)) {
      log.debug("{} {} ", message, value);
      return false;
    }
    Matcher matcher = pattern.matcher(value);
    // matches() requires the whole value to fit the pattern, not just a substring.
    final boolean isValid = matcher.matches();
    log.debug("{} {}, isValid: {}", message, value, isValid);
    return isValid;
  }

  private ValidationUtils() {
    throw new UnsupportedOperationException(
        "This is a utility class and cannot be instantiated");
  }
}
