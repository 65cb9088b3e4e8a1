/*
 * Names the consignment fields whose changes are categorised, pairing each constant with a field
 * key and a display label. A static map built once from the constants lets getCategory turn a key
 * into its constant. Jackson deserialises through fromString, which takes the constant name
 * instead of the key.
 */
package com.dortavik.zoom.common.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

public enum  ConsignmentChangeCategory implements Serializable {
  FROM_PINCODE("fromPinCode", "From Pincode"),
  TO_PINCODE("toPinCode", "To Pincode"),
  WEIGHT("chargedWeight", "Charged Weight"),
  ACTUAL_WEIGHT("weight", "Actual Weight"),
  VOLUME("volume", "Total Volume"),
  BOXES("totalBoxes", "Total Packages"),
  SERVICE_TYPE("serviceType", "Service Type"),
  FRAGILE("isFragile","Fragility"),
  CUSTOMER_INVOICE_VALUE("value", "Invoice Value"),
  CLIENT("clientId", "Client"),
  ORGANIZATION("orgId", "Organization"),
  COD_DOD("codDod","COD-DOD"),
  /**
   * This constant has no display label, so getDescription returns null for it.
   */
  CN_DELIVERY("fod",null);

  /**
   * Read-only key-to-constant index; the keys are all distinct, so it holds one entry per
   * constant.
   */
  private static final Map<String, ConsignmentChangeCategory> mMap;
  private static Map<String, ConsignmentChangeCategory> initializeMapping() {
    Map<String, ConsignmentChangeCategory> mMap = Maps.newHashMap();
    for (ConsignmentChangeCategory s : ConsignmentChangeCategory.values()) {
      mMap.put(s.key, s);
    }
    return mMap;
  }
  static {
    mMap = Collections.unmodifiableMap(initializeMapping());
  }

  @JsonProperty("key")
  private String key;

  @JsonProperty("description")
  private String description;

  ConsignmentChangeCategory(String key, String description) {
    this.key = key;
    this.description = description;
  }

  @JsonCreator
  public static ConsignmentChangeCategory fromString(String value) {
    // Matches the constant name, not the key: "WEIGHT" works but "chargedWeight" throws
    // IllegalArgumentException, and null throws NullPointerException.
    return valueOf(value);
  }

  public String toString() {
    return this.name();
  }

  public static ConsignmentChangeCategory getCategory(String key) {
    // Looks up by field key, so "chargedWeight" gives WEIGHT; an unknown or null key gives null.
    return mMap.getOrDefault(key, null);
  }


  public String getKey() {
    return key;
  }

  public String getDescription() {
    return description;
  }
}
