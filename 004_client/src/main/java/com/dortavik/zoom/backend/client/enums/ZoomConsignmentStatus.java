package com.dortavik.zoom.backend.client.enums;

/**
 * Status of a consignment at the backend; its name is sent in paths and queries.
 */
public enum ZoomConsignmentStatus {
  PRE_BOOKED,
  DRAFTED,
  CREATED,
  INTRANSIT_TO_OU,
  LOADED,
  RECEIVED_AT_OU,
  READY_FOR_DF,
  DELIVERY_PLANNED,
  DELIVERY_LOADED,
  OUT_FOR_DELIVERY,
  DELIVERED_POD_PENDING,
  UNDELIVERED,
  DELIVERED,
  DELETED,
  DAMAGE,
  PILFERAGE,
  SHORTAGE,
  EXCESS,
  WRONG_SCAN,
  CONFIRMED_SHORTAGE,
  CONFIRMED_EXCESS,
  WRONG_SCAN_CONFIRMED,
  RTO,
  STOCK_CHECK_DONE,
  REACHED_AT_CLIENT_LOCATION
}
