/*
 * Static helpers for the module: random seven-digit and five-character codes, barcode cleanup,
 * date printing and parsing fixed to the +05:30 offset, rounded BigDecimal and Double comparison,
 * and string, currency, boolean and SMS-text building. The methods keep no state between calls
 * apart from the shared SecureRandom that createCNOTE draws from. Several chain together:
 * sanitizeIfNotNull delegates to sanitizeBarcode, and isZero goes through equals to
 * compareBigDecimals, so both judge equality after HALF_UP rounding to two places.
 */
package com.dortavik.zoom.common.utils;

import brave.internal.Nullable;

import com.dortavik.zoom.util.commons.exception.ZoomException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ZoomUtilFunctions {

  public static final long MILLIS_IN_MINUTE = 1000 * 60;
  public static final int INSTRUMENT_NUMBER_SIZE = 6;
  public static final char INSTRUMENT_NUMBER_PAD_CHARACTER = '0';
  /**
   * A fixed offset with no daylight-saving rules, so every printer and parser below shifts or
   * reads times by exactly five and a half hours.
   */
  public static final DateTimeZone INDIAN_TIME_ZONE = DateTimeZone.forOffsetHoursMinutes(5, 30);
  public static final String DATE_TIME_FORMAT = "dd/MM/yyyy";
  private static Random rand = new SecureRandom();

  public static String createCNOTE() {
    // nextInt(9000000) yields 0 to 8,999,999, and adding 1,000,000 gives 1,000,000 to 9,999,999,
    // so the result always has seven digits; nothing checks it against earlier values.
    Integer num = rand.nextInt((9999999 - 1000000) + 1) + 1000000;
    return num.toString();
  }

  private static final int size = 5;
  private static final char[] characterSet =
      "23456789ABCDEFGHJKMNPQRSTUVXYZ".toCharArray();

  /**
   * Returns five characters drawn from characterSet, so letters appear as well as digits;
   * RandomStringUtils uses its own generator, not rand.
   */
  public static String getRandomDigits() {
    return RandomStringUtils.random(size, characterSet);
  }

  /**
   * Removes NUL, CR, LF and TAB anywhere in the string before trimming, so " AB\n1 " becomes
   * "AB1", which has three characters and throws; a null argument fails on the first replaceAll,
   * which is why callers with optional input use sanitizeIfNotNull.
   */
  public static String sanitizeBarcode(String barcode) {
    barcode = barcode.replaceAll("\0", ""); // remove NULL
    barcode = barcode.replaceAll("\r", ""); // remove CR
    barcode = barcode.replaceAll("\n", ""); // remove LF
    barcode = barcode.replaceAll("\t", ""); // remove TAB
    barcode = barcode.trim();
    if (barcode.length() < 4) {
      throw new ZoomException("Invalid Barcode, barcode length should be greater than 3");
    }
    return barcode;
  }

  public static String sanitizeIfNotNull(String barcode) {
    return Optional.ofNullable(barcode).map(ZoomUtilFunctions::sanitizeBarcode).orElse(null);
  }

  public static String getFormattedDateTime(DateTime val, String dateAndTimeFormat) {
    DateTimeFormatter dateAndTimeFormatter = DateTimeFormat.forPattern(dateAndTimeFormat);
    return dateAndTimeFormatter.print(val.withZone(INDIAN_TIME_ZONE));
  }

  public static String formatDateTime(DateTime val) {
    String dateAndTimeFormat = "dd/MM/yyyy HH:mm:ss";
    DateTimeFormatter dateAndTimeFormatter = DateTimeFormat.forPattern(dateAndTimeFormat);
    return dateAndTimeFormatter.print(val.withZone(INDIAN_TIME_ZONE));
  }

  public static String formatLocalTime(LocalTime val) {
    String timeOnlyFormat = "HH:mm:ss";
    DateTimeFormatter timeOnlyFormatter = DateTimeFormat.forPattern(timeOnlyFormat);
    return timeOnlyFormatter.print(val);
  }

  /**
   * Minutes are truncated toward zero before the split, so 59,999 ms gives "00:00". For -5,400,000
   * ms, totalMinutes is -90, the sign is "-", hours is abs(-1)=1 and minutes is abs(-30)=30,
   * giving "-01:30".
   */
  public static String getHoursColonMinutesForMillis(Long millis) {
    Long totalMinutes = millis / MILLIS_IN_MINUTE;
    String signum = totalMinutes < 0 ? "-" : "";
    Long hours = Math.abs(totalMinutes / 60);
    Long minutes = Math.abs(totalMinutes % 60);
    String timeFormat =
        signum
            + (hours < 10 && hours >= 0 ? "0" : "")
            + hours.toString()
            + ":"
            + (minutes < 10 && minutes >= 0 ? "0" : "")
            + minutes.toString();
    return timeFormat;
  }

  /**
   * The three parsers read the text as wall-clock time at +05:30 and return a DateTime in that
   * offset; text not matching the pattern throws IllegalArgumentException.
   */
  public static DateTime getDateTimeFromDateTimeString(String dateTime) {
    DateTimeFormatter dateTimeFormatter =
        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withZone(INDIAN_TIME_ZONE);
    return dateTimeFormatter.parseDateTime(dateTime);
  }

  public static DateTime getDateTimeFromDateString(String date) {
    DateTimeFormatter dateTimeFormatter =
        DateTimeFormat.forPattern("yyyy-MM-dd").withZone(INDIAN_TIME_ZONE);
    return dateTimeFormatter.parseDateTime(date);
  }

  public static DateTime getDateTimeFromDateMonthYearString(String date) {
    DateTimeFormatter dateTimeFormatter =
        DateTimeFormat.forPattern("dd-MM-yyyy").withZone(INDIAN_TIME_ZONE);
    return dateTimeFormatter.parseDateTime(date);
  }

  public static DateTime getDateTimeFromEpoch(Long epoch) {
    // Joda's long constructor places the instant in the JVM default zone, unlike the parsers
    // above.
    return new DateTime(epoch);
  }

  public static Double zeroIfNull(Double value) {
    return (value == null) ? 0d : value;
  }

  public static String formatInstrumentNumber(String instrumentNumber) {
    // leftPad only adds characters and never truncates: "42" becomes "000042", while a
    // seven-character value is returned unchanged.
    instrumentNumber =
        StringUtils.leftPad(instrumentNumber, INSTRUMENT_NUMBER_SIZE, INSTRUMENT_NUMBER_PAD_CHARACTER);
    return instrumentNumber;
  }

  public static boolean equals(BigDecimal bigDecimal1, BigDecimal bigDecimal2) {
    // The reference check makes two nulls equal; exactly one null gives false. Other values are
    // equal when they match after rounding to two places.
    return (bigDecimal1 == bigDecimal2)
        || (bigDecimal1 != null && bigDecimal2 != null && compareBigDecimals(bigDecimal1,
        bigDecimal2) == 0);
  }

  public static boolean isZero(BigDecimal b) {
    // Because of the two-place rounding, 0.004 counts as zero while 0.005 rounds to 0.01 and does
    // not; null is not zero.
    return equals(b, BigDecimal.ZERO);
  }

  /*
  Compares both values rounded (HALF_UP) to 2 decimal points
  greater = 1
  equal = 0
  less = -1
  */

  public static int compareBigDecimals(BigDecimal bigDecimal1, BigDecimal bigDecimal2) {
    return compareBigDecimals(bigDecimal1, bigDecimal2, 2);
  }

  public static int compareBigDecimals(
      BigDecimal bigDecimal1, BigDecimal bigDecimal2, int scale) {
    // Both sides are rounded before compareTo, so 1.005 and 1.01 both become 1.01 and compare as 0
    // at scale 2; a null argument is not handled here.
    return bigDecimal1
        .setScale(scale, RoundingMode.HALF_UP)
        .compareTo(bigDecimal2.setScale(scale, RoundingMode.HALF_UP));
  }

  public static int compareDoubleValues(Double d1, Double d2, int scale) {
    if (d1 == null && d2 == null) {
      return 0;
    }
    if (d1 == null || d2 == null) {
      throw new ZoomException("Cannot compare nulls");
    }
    // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than its
    // longer binary expansion.
    return compareBigDecimals(BigDecimal.valueOf(d1), BigDecimal.valueOf(d2), scale);
  }

  public static String concat(String delimeter, Object... objects) {
    List<String> strings = new ArrayList<>();
    for (Object object : objects) {
      // String.valueOf turns null elements into "null", so concat("-", "a", null, 3) gives
      // "a-null-3".
      strings.add(String.valueOf(object));
    }
    return String.join(delimeter == null ? "" : delimeter, strings);
  }

  public static String formatToIndianCurrency(Object value) {
    // NumberFormat.format(Object) accepts Number values and throws IllegalArgumentException for
    // other types.
    return NumberFormat.getCurrencyInstance(new Locale("en", "in")).format(value);
  }

  public static String generateUniqueId() {
    // Removing the four hyphens leaves the 32 hex digits of a random UUID.
    return UUID.randomUUID().toString().replace("-", "");
  }

  public static Double roundDouble(Double value, Integer scale) {
    // The "#" pattern has no grouping, and HALF_UP with at most scale fraction digits turns 1.25
    // at scale 1 into "1.3", which is parsed back into a Double.
    DecimalFormat df = new DecimalFormat("#");
    df.setMaximumFractionDigits(scale);
    df.setRoundingMode(RoundingMode.HALF_UP);
    return Double.valueOf(df.format(value));
  }

  public static String getCodDodUndeliverySmsString(String cnote, String paymentType) {
    StringBuilder sb = new StringBuilder();
    sb.append("Delivery of CN ")
        .append(cnote)
        .append(" was unsuccessful as ")
        .append(paymentType)
        .append(" was not ready. Please ensure ")
        .append(paymentType)
        .append(" is ready with the consignee for us to deliver the CN.")
        .append(" Team Northwind");
    return sb.toString();
  }

  public static String getCodDodDeliverySmsString(
      String cnote,
      String paymentType,
      Double amount,
      String inFavourOf,
      @Nullable Boolean onlinePaymentEnabled,
      String shortUrl) {
    StringBuilder sb = new StringBuilder();
    sb.append("CN ")
        .append(cnote)
        .append(" successfully delivered. ")
        .append(paymentType)
        .append(" of INR ")
        .append(amount)
        .append(" in favour of ")
        .append(inFavourOf);
    // A null flag counts as false, so both null and false take the pick-up wording with the short
    // URL, and only true gives the received wording.
    if (!Optional.ofNullable(onlinePaymentEnabled).orElse(false)) {
      sb.append(" has been picked up. See ").append(paymentType).append(": ").append(shortUrl);
    } else {
      sb.append(" has been received.");
    }
    sb.append(" Team Northwind");
    return sb.toString();
  }

  public static boolean toBooleanFromIntegerStringDefaultIfBlank(String intValue, boolean defaultValue) {
    // Blank text returns the default; otherwise any non-zero integer is true, so "0" is false and
    // "2" or "-1" is true, and text that is not an integer throws NumberFormatException.
    return StringUtils.isBlank(intValue) ? defaultValue : BooleanUtils.toBoolean(Integer.parseInt(intValue));
  }

  public static <T> Stream<T> iterableToStream(Iterable<T> iterable) {
    // The false argument makes the stream sequential.
    return StreamSupport.stream(iterable.spliterator(), false);
  }

  public static Long convertBooleanTo01LongFormat(Boolean booleanValue) {
    return booleanValue ? 1L : 0L;
  }
}
