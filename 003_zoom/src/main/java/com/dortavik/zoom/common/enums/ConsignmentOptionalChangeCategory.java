/*
 * Names the optional consignment change categories, each with a lookup key and a description. A
 * key is resolved to its constant through a static map built once when the class loads. Jackson
 * writes the constants as objects rather than bare names.
 */
package com.dortavik.zoom.common.enums;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

/**
 * Shape.OBJECT makes Jackson serialize each constant as an object with its properties, such as key
 * and description, instead of its name.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ConsignmentOptionalChangeCategory implements Serializable {
  PACKING("packing", "packing"),
  CONTENTS("contents", "contents"),
  HEALTH("health", "health"),
  CNOTE_TYPE("cnoteType", "cnote type"),
  STALE_CATEGORY("staleCategory", "staleCategory");

  private String key;
  private String description;

  /**
   * Built from every constant's key. Keys must be distinct, since a repeated key would keep only
   * the last constant put.
   */
  private static final Map<String, ConsignmentOptionalChangeCategory> mMap;

  static {
    // An enum's static initializers run after its constants are constructed, so values() is
    // complete when the mapping is built.
    mMap = Collections.unmodifiableMap(initializeMapping());
  }

  private static Map<String, ConsignmentOptionalChangeCategory> initializeMapping() {
    Map<String, ConsignmentOptionalChangeCategory> mMap = Maps.newHashMap();
    for (ConsignmentOptionalChangeCategory s : ConsignmentOptionalChangeCategory.values()) {
      mMap.put(s.key, s);
    }
    return mMap;
  }

  ConsignmentOptionalChangeCategory(String key, String description) {
    this.key = key;
    this.description = description;
  }

  public static ConsignmentOptionalChangeCategory getCategory(String key) {
    // getOrDefault with null behaves like get: "cnoteType" gives CNOTE_TYPE, while "CNOTE_TYPE",
    // an unknown key or a null key gives null.
    return mMap.getOrDefault(key, null);
  }


  public String getKey() {
    return this.key;
  }

  public String getDescription() {
    return this.description;
  }

  @Override
  public String toString() {
    // Includes key and description, so PACKING prints as
    // ConsignmentOptionalChangeCategory.PACKING(key=packing, description=packing).
    return "ConsignmentOptionalChangeCategory." + name() + "(key=" + this.getKey() + ", description=" + this.getDescription() + ")";
  }
}
