/*
 * Events that trigger a pickup notification: created, assigned, reached or delayed.
 */
package com.dortavik.zoom.common.enums;

public enum PickupNotificationType {
  PICKUP_DELAYED,
  PICKUP_CREATED,
  PICKUP_REACHED,
  PICKUP_ASSIGNED
}
