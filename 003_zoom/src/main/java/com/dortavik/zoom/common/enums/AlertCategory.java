/*
 * Names the four kinds of entity an alert can be raised against: consignment, trip, DRS and
 * pickup.
 */
package com.dortavik.zoom.common.enums;

public enum AlertCategory {
  CONSIGNMENT, TRIP, DRS, PICKUP
}
