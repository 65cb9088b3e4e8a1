package com.dortavik.zoom.common.enums.vas;

/**
 * Three value-added charge kinds, each with a readable name returned by getName.
 */
public enum VasChargeType {
  UNION("Union Charges"),
  MHE("Material Handling Equipment"),
  DEDICATED_VEHICLE("Dedicated Vehicle");

  private final String name;

  VasChargeType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
