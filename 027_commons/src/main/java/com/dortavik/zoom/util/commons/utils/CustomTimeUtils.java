package com.dortavik.zoom.util.commons.utils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

public class CustomTimeUtils {

  public static final int MINUTES_IN_DAY = 60 * 24;

  public static final long MILLIS_IN_HOUR = 60 * 60 * 1000;

  public static final long MILLIS_IN_MINUTE = 60 * 1000;

  public static final ZoneOffset IST = ZoneOffset.ofHoursMinutes(5, 30);

  private CustomTimeUtils() {
    // hides the implicit public constructor
  }

  @Nullable
  public static LocalDateTime getLocalDateTimeFromEpoch(@Nullable Long epochMilli) {
    // Null in gives null out; otherwise the result is UTC wall-clock time.
    if (null == epochMilli) {
      return null;
    }
    return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMilli), ZoneOffset.UTC);
  }

  @NonNull
  public static Long getEpochFromLocalDateTime(@NonNull LocalDateTime ldt) {
    return ldt.toInstant(ZoneOffset.UTC).toEpochMilli();
  }

  @NonNull
  public static Long getEpochNDaysAgo(@NonNull Integer nDaysAgo) {
    return getEpochFromLocalDateTime(LocalDateTime.now().minusDays(nDaysAgo));
  }

  @NonNull
  public static LocalDateTime getStartOfDayIST() {
    // Takes today's date in IST, treats its midnight as IST and returns it as
    // UTC wall time, so 00:00 IST on the 10th becomes 18:30 on the 9th.
    return getLocalDateTimeFromEpoch(
        LocalDateTime.now(IST).withHour(0).withMinute(0).withSecond(0).withNano(0)
            .atOffset(IST).toInstant().toEpochMilli());
  }

  /**
   * Writes a LocalDateTime as epoch milliseconds (UTC), the form the DTOs' toString() keys carry.
   */
  public static class CustomLocalDateTimeSerializer extends JsonSerializer<LocalDateTime> {

    @Override
    public void serialize(LocalDateTime value, JsonGenerator gen, SerializerProvider serializers)
        throws IOException {
      gen.writeNumber(getEpochFromLocalDateTime(value));
    }
  }

  /**
   * Reads epoch milliseconds (UTC), given as a number or a numeric string, into a LocalDateTime.
   */
  public static class CustomLocalDateTimeDeSerializer extends JsonDeserializer<LocalDateTime> {

    @Override
    public LocalDateTime deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
      return getLocalDateTimeFromEpoch(Long.valueOf(p.getValueAsString().trim()));
    }
  }

}
