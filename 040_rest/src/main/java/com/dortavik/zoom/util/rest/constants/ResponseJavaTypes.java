/*
 * Prebuilt Jackson JavaType descriptors for common response shapes, so callers can pass a ready
 * type when deserializing. All of them are created once, when the class loads, from one shared
 * TypeFactory.
 */
package com.dortavik.zoom.util.rest.constants;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ResponseJavaTypes {

  private ResponseJavaTypes() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  /**
   * Every constant below is built from this default factory instance.
   */
  public static final TypeFactory TYPE_FACTORY = TypeFactory.defaultInstance();

  /**
   * Simple types wrap a single class, while JSON_NODE keeps the response as a generic tree.
   */
  public static final JavaType JSON_NODE = TYPE_FACTORY.constructType(JsonNode.class);
  public static final JavaType STRING = TYPE_FACTORY.constructType(String.class);
  public static final JavaType BOOLEAN = TYPE_FACTORY.constructType(Boolean.class);
  public static final JavaType INTEGER = TYPE_FACTORY.constructType(Integer.class);
  public static final JavaType DOUBLE = TYPE_FACTORY.constructType(Double.class);
  public static final JavaType LONG = TYPE_FACTORY.constructType(Long.class);

  /**
   * Collection types carry their element type, so Jackson converts each element, for example the
   * JSON array [1,2] into a List of two Integers.
   */
  public static final JavaType LIST_STRING = TYPE_FACTORY.constructCollectionType(List.class, String.class);
  public static final JavaType LIST_INTEGER = TYPE_FACTORY.constructCollectionType(List.class, Integer.class);

  public static final JavaType SET_STRING = TYPE_FACTORY.constructCollectionType(Set.class, String.class);
  public static final JavaType SET_INTEGER = TYPE_FACTORY.constructCollectionType(Set.class, Integer.class);

  /**
   * Map types fix String keys and the given value type, and JSON object field names become the map
   * keys.
   */
  public static final JavaType MAP_STRING_STRING = TYPE_FACTORY.constructMapType(Map.class, String.class, String.class);
  public static final JavaType MAP_STRING_INTEGER = TYPE_FACTORY.constructMapType(Map.class, String.class,
      Integer.class);
}
