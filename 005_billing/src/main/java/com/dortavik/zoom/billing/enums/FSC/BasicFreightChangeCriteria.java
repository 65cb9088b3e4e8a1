/*
 * Ways basic freight can change with fuel: a flat rate or slabs, as a percent or per kg.
 */
package com.dortavik.zoom.billing.enums.FSC;

public enum BasicFreightChangeCriteria {

  FLAT_RATE_PERCENT,
  FLAT_RATE_PER_KG,
  RATE_PERCENT_SLABS,
  RATE_PER_KG_SLABS

}
