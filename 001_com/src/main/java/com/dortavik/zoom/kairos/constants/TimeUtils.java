/*
 * Shared time constants: a fixed +05:30 Joda zone and millisecond durations. 86400000 is 24 × 60 ×
 * 60 × 1000, and each 3600000 buffer is one hour.
 */
package com.dortavik.zoom.kairos.constants;

import org.joda.time.DateTimeZone;

public class TimeUtils {
  private TimeUtils() {
    throw new IllegalStateException("Utility class");
  }

  public static final DateTimeZone IST = DateTimeZone.forOffsetHoursMinutes(5, 30);
  public static final long MILLIS_IN_DAY = 86400000L;

  public static final Long DELAYED_PICKUP_BUFFER = 3600000L;
  public static final Long LINEHAUL_DISPATCH_DELAY_BUFFER = 3600000L;
  public static final Long EXPIRE_REDIS = 30L;
}
