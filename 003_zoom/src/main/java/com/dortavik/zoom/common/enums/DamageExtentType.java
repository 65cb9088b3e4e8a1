/*
 * Two packing states, each with a label returned by getValue, such as External Packing TORN.
 */
package com.dortavik.zoom.common.enums;

public enum DamageExtentType {
  NOT_TORN("External Packing NOT TORN"), TORN("External Packing TORN");

  private String value;

  DamageExtentType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
