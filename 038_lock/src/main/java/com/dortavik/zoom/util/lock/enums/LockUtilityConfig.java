/*
 * Binds each lock timing setting to its property key, its default value and the LONG value type
 * through the AppConfig interface. The constructor keeps the default only as text and then passes
 * the original object, along with the constant's name, to AppConfigUtils.validate. That validation
 * runs once for each constant when the enum class is initialised.
 */
package com.dortavik.zoom.util.lock.enums;

import static com.dortavik.zoom.util.configUtility.enums.ValueClassName.LONG;
import static com.dortavik.zoom.util.lock.constants.LockUtilityConstants.DEFAULT_LEASE_TIME_MILLIS;
import static com.dortavik.zoom.util.lock.constants.LockUtilityConstants.DEFAULT_MULTI_LOCK_WAIT_TIME_MILLIS;
import static com.dortavik.zoom.util.lock.constants.LockUtilityConstants.DEFAULT_WAIT_TIME_MILLIS;
import static com.dortavik.zoom.util.lock.constants.LockUtilityConstants.LEASE_TIME_MILLIS_PROPERTY_KEY;
import static com.dortavik.zoom.util.lock.constants.LockUtilityConstants.MULTI_LOCK_WAIT_TIME_MILLIS_PROPERTY_KEY;
import static com.dortavik.zoom.util.lock.constants.LockUtilityConstants.WAIT_TIME_MILLIS_PROPERTY_KEY;

import com.dortavik.zoom.util.configUtility.enums.AppConfig;
import com.dortavik.zoom.util.configUtility.enums.ValueClassName;
import com.dortavik.zoom.util.configUtility.util.AppConfigUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.NonNull;

public enum LockUtilityConfig implements AppConfig {
  WAIT_TIME_MILLIS(WAIT_TIME_MILLIS_PROPERTY_KEY, DEFAULT_WAIT_TIME_MILLIS, LONG),
  /**
   * Multi-lock acquisition has its own wait setting, 500 ms by default against 100 ms for a single
   * lock.
   */
  MULTI_LOCK_WAIT_TIME_MILLIS(MULTI_LOCK_WAIT_TIME_MILLIS_PROPERTY_KEY, DEFAULT_MULTI_LOCK_WAIT_TIME_MILLIS, LONG),
  LEASE_TIME_MILLIS(LEASE_TIME_MILLIS_PROPERTY_KEY, DEFAULT_LEASE_TIME_MILLIS, LONG);

  private static final Logger log = LoggerFactory.getLogger(LockUtilityConfig.class);

  @NonNull private final String propertyKey;
  @NonNull private final String defaultValue;
  @NonNull private final ValueClassName valueClassName;

  LockUtilityConfig(@NonNull String propertyKey, @NonNull Object defaultValue,
      @NonNull ValueClassName valueClassName) {
    this.propertyKey = propertyKey;
    // String.valueOf turns a Long default such as 500L into "500".
    this.defaultValue = String.valueOf(defaultValue);
    this.valueClassName = valueClassName;
    // Enum sets name() before this body runs; an exception thrown here stops the enum class from
    // initialising.
    AppConfigUtils.validate(name(), valueClassName, defaultValue);
  }

  @NonNull
  public String getPropertyKey() {
    return propertyKey;
  }

  @NonNull
  public String getDefaultValue() {
    return defaultValue;
  }

  @NonNull
  public ValueClassName getValueClassName() {
    return valueClassName;
  }
}
