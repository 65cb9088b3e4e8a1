package com.dortavik.cms.enums;

/**
 * A retail consignment's type, as the retail billing code names it.
 */
public enum RetailType {
  NORMAL,
  HOUSEHOLD,
  BOX,
  BIKE
}
