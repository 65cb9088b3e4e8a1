/*
 * Names the user access levels, from internal users to external and stock accumulator users.
 */
package com.dortavik.zoom.common.enums;

public enum UserAccessLevel {
  ZOOM_USER,
  BF_USER,
  CLIENT_USER,
  EXTERNAL_USER,
  STOCK_ACCUMULATOR
}
