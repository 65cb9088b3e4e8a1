/*
 * Names the states a pickup run sheet can pass through, from active to received.
 */
package com.dortavik.zoom.common.enums;

public enum PickupRunSheetStatus {
  ACTIVE,
  INACTIVE,
  DELIVERED,
  UNDELIVERED,
  INTRANSIT_TO_OU,
  RECIEVED_AT_OU,
  EWB_TRANSFER_IN_PROGRESS
}
