/*
 * Marks a zone as pickup, delivery, or both pickup and delivery.
 */
package com.dortavik.zoom.common.enums;

public enum ZoneType {
  PICKUP,
  DELIVERY,
  PICKUP_AND_DELIVERY;
}
