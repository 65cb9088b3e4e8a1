/*
 * Enumerates the ways a charge can be computed: percentages, flat rates per consignment, kilogram
 * or box, slab rates and a few other bases, each with a display label read through getStr.
 */
package com.dortavik.zoom.billing.enums;

public enum ChargeBasis {
  PERCENTAGE("Percentage"),
  FLAT_RATE_PER_CN("Flat Rate Per CN"),
  HIGHER_OF_TWO("Higher of the two"),
  FLAT_RATE_PER_KG("Flat Rate Per KG"),
  RATE_PER_BOX("Flat Rate Per Box"),
  RATE_PER_KG_SLABS("Slab Rate Per KG"),
  RATE_PER_KG_PER_BOX_SLABS("Slab Rate Per KG per Box"),
  RATE_PER_BOX_SLABS("Slab Rate Per Box"),
  WEIGHT("Weight"),
  FREIGHT("Freight"),
  FLAT_RATE_PER_CN_AND_KG("Flat Rate per CN and Kg"),
  NOT_APPLICABLE("Not Applicable"),
  RATE_PER_CN_SLAB("Slab Rate Per CN"),
  PERCENTAGE_SLAB("Slab Percentage"),
  ACTUAL("Actual");

  private String label;

  ChargeBasis(String label) {
    this.label = label;
  }

  public String getStr() {
    return this.label;
  }
}
