package com.dortavik.zoom.stubs.standin;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * In-memory records of the stand-ins for the billing service's company services (CMS, meta-store,
 * invoicing, zoombook, audit, communication; not the company's code): per collection, the records
 * each was given, keyed (a record given again under the same key replaces the earlier one), in the
 * order given, for as long as the server runs. Also the small reading rules they share: a value
 * matches a request when either side is absent or both are equal ignoring case, and a record is
 * active at a moment when it starts at or before it and has not expired.
 */
@Component
public class CompanyServiceRecords {

  /** Fields that say from when a record holds, first present wins (epoch millis or ISO-8601). */
  static final List<String> START_FIELDS = Arrays.asList("effectiveDate", "effectiveTimestamp", "validFrom",
      "validSinceMillis", "createdTimestamp");
  /** Fields that say until when a record holds (exclusive). */
  static final List<String> END_FIELDS = Arrays.asList("expiryTimestamp", "expiryDate", "validTo");

  private final Map<String, Map<String, Map<String, Object>>> collections = new ConcurrentHashMap<>();
  private final AtomicLong sequence = new AtomicLong();

  /** Keeps the record under the key (a new one when the key is null) and returns it. */
  public Map<String, Object> put(String collection, String key, Map<String, Object> record) {
    Map<String, Map<String, Object>> records = records(collection);
    synchronized (records) {
      records.put(key != null ? key : "#" + sequence.incrementAndGet(), record);
    }
    return record;
  }

  public Map<String, Object> get(String collection, String key) {
    Map<String, Map<String, Object>> records = records(collection);
    synchronized (records) {
      return key == null ? null : records.get(key);
    }
  }

  public List<Map<String, Object>> list(String collection) {
    Map<String, Map<String, Object>> records = records(collection);
    synchronized (records) {
      return new ArrayList<>(records.values());
    }
  }

  public List<Map<String, Object>> find(String collection, Predicate<Map<String, Object>> filter) {
    return list(collection).stream().filter(filter).collect(Collectors.toList());
  }

  /** A new number for the collection (1, 2, ...), e.g. for transaction numbers. */
  public long next() {
    return sequence.incrementAndGet();
  }

  private Map<String, Map<String, Object>> records(String collection) {
    return collections.computeIfAbsent(collection, k -> new LinkedHashMap<>());
  }

  /** True when the request leaves the value open, the record has none, or both are equal ignoring case. */
  static boolean same(Object stored, Object requested) {
    if (stored == null || requested == null || requested.toString().isEmpty()) {
      return true;
    }
    return stored.toString().equalsIgnoreCase(requested.toString());
  }

  /** True when both are present and equal ignoring case. */
  static boolean equal(Object stored, Object requested) {
    return stored != null && requested != null && stored.toString().equalsIgnoreCase(requested.toString());
  }

  static boolean activeAt(Map<String, Object> record, Long timestamp) {
    if (timestamp == null) {
      return true;
    }
    Long start = first(record, START_FIELDS);
    Long end = first(record, END_FIELDS);
    return (start == null || start <= timestamp) && (end == null || timestamp < end);
  }

  /** The moment the record starts to hold, for picking the latest of several; 0 when it says none. */
  static long start(Map<String, Object> record) {
    Long start = first(record, START_FIELDS);
    return start == null ? 0L : start;
  }

  private static Long first(Map<String, Object> record, List<String> fields) {
    return fields.stream().map(record::get).filter(Objects::nonNull).map(CompanyServiceRecords::millis)
        .filter(Objects::nonNull).findFirst().orElse(null);
  }

  /** Epoch millis of a number, a number in text, or an ISO-8601 date / date-time. */
  static Long millis(Object value) {
    if (value == null) {
      return null;
    }
    if (value instanceof Number) {
      return ((Number) value).longValue();
    }
    String text = value.toString().trim();
    if (text.matches("-?\\d+")) {
      return Long.parseLong(text);
    }
    try {
      return OffsetDateTime.parse(text).toInstant().toEpochMilli();
    } catch (RuntimeException notOffset) {
      try {
        return Instant.parse(text).toEpochMilli();
      } catch (RuntimeException notInstant) {
        try {
          return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (RuntimeException notLocal) {
          return LocalDate.parse(text).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        }
      }
    }
  }

  static BigDecimal decimal(Object value) {
    return value == null || value.toString().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.toString());
  }

  static String text(Object value) {
    return value == null ? null : value.toString();
  }
}
