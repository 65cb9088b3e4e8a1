/*
 * Names the two stock accumulator roles: admin and user.
 */
package com.dortavik.zoom.common.enums;

public enum StockAccumulatorRole {
  STOCK_ACCUMULATOR_ADMIN,
  STOCK_ACCUMULATOR_USER
}
