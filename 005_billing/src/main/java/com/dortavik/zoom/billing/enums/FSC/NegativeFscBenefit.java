package com.dortavik.zoom.billing.enums.FSC;

/**
 * Only two choices exist for a negative FSC; adding one affects any exhaustive switch.
 */
public enum NegativeFscBenefit {
  //Charge Same as Positive slab
  POS_NEG,
  //Flat Rate 0%
  POSITIVE
}
