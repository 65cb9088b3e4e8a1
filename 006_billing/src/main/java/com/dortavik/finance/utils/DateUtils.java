package com.dortavik.finance.utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Date helpers of the finance services.
 */
public final class DateUtils {

  public static final DateTimeZone IST = DateTimeZone.forID("Asia/Kolkata");

  private DateUtils() {
  }

  /**
   * The same instant seen in Indian Standard Time, for dates and times shown in reports.
   */
  public static DateTime setZoneAsIST(DateTime dateTime) {
    return dateTime.withZone(IST);
  }
}
