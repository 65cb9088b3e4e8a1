package com.dortavik.zoom.backend.client.utils;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.function.Function;

import org.springframework.data.util.Pair;

public final class PairUtils {
  public static <T, U> Function<Object, Pair<T, U>> convertToPair(
      ObjectMapper objectMapper, JavaType type1, JavaType type2) {
    // The value is first read as a String-to-Object map. Then "first" and "second" are each
    // converted to their target type. For example, {"first": 12.5, "second": 3} gives Pair(12.5,
    // 3.0) with Double targets.
    return response -> {
      Map<String, Object> map =
          objectMapper.convertValue(
              response,
              objectMapper
                  .getTypeFactory()
                  .constructMapType(Map.class, String.class, Object.class));
      return Pair.of(
          objectMapper.convertValue(map.get("first"), type1),
          objectMapper.convertValue(map.get("second"), type2));
    };
  }

  public static <T, U> Function<Object, Pair<T, U>> convertToPair(
      ObjectMapper objectMapper, Class<T> type1, Class<U> type2) {
    return convertToPair(
        objectMapper, objectMapper.constructType(type1), objectMapper.constructType(type2));
  }

  /**
   * Both pairs and all four elements must be non-null, or this throws NullPointerException.
   */
  public static <T, U> Boolean equals(Pair<T, U> A, Pair<T, U> B) {
    return A.getFirst().equals(B.getFirst()) && A.getSecond().equals(B.getSecond());
  }

  private PairUtils() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
