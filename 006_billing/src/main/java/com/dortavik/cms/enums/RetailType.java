package com.dortavik.cms.enums;

/**
 * How a retail consignment is charged: by box or by weight.
 */
public enum RetailType {
  BOX,
  WEIGHT
}
