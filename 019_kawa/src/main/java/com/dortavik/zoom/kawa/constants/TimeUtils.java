/*
 * Joda-Time helpers plus fixed millisecond durations used as buffers and cutoffs.
 */
package com.dortavik.zoom.kawa.constants;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class TimeUtils {

    private TimeUtils() {
        throw new IllegalStateException("Utility class");
    }

    public static final DateTimeZone IST = DateTimeZone.forOffsetHoursMinutes(5, 30);

    /**
     * Integer division truncates toward zero, so 1999 ms gives 1 and -1999 gives -1.
     */
    public static long millisToSeconds(long millis) {
        return millis / 1000;
    }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000; the L suffix makes the product a long.
     */
    public static final long MILLIS_IN_DAY = 24*60*60*1000L;

    public static final Long DELAYED_PICKUP_BUFFER = 60 * 60 * 1000L;

    public static final Long LINEHAUL_DISPATCH_DELAY_BUFFER = 60 * 60 * 1000L;

    public static final Long LINEHAUL_DELAY_BUFFER = 2 * 60 * 60 * 1000L;

    public static final Long LINEHAUL_NON_OPERATIONAL_BUFFER = 60 * 60 * 1000L;

    public static final Long DISPATCH_COOLING_BUFFER = 2 * 60 * 60 * 1000L;

    /**
     * Computed in int arithmetic: 2 × 60 × 60 × 1000 = 7,200,000, well within int range.
     */
    public static final Integer DELIVERY_COOLING_CUTOFF = 2 * 60 * 60 * 1000;

    public static final Long EXPIRE_REDIS = 10L;

    /**
     * Joins the date and time with a space and parses the result as yyyy-MM-dd HH:mm:ss. The
     * formatter sets no zone, so the result is in the JVM default zone, not IST. Input that does
     * not match the pattern throws IllegalArgumentException.
     */
    public static DateTime getTime(String date, String hhMMss) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        String dateTimeString = new StringBuilder(date).append(" ").append(hhMMss).toString();
        return dateTimeFormatter.parseDateTime(dateTimeString);
    }
}
