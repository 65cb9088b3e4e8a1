/*
 * Client-facing consignment statuses, running from creation through transit and delivery attempts
 * to delivery or RTO.
 */
package com.dortavik.zoom.common.enums;

public enum ClientConsignmentStatus {
  CREATED,
  PICKUP_COMPLETE,
  IN_TRANSIT,
  RECEIVED_AT_OU,
  OUT_FOR_DELIVERY,
  UNDELIVERED,
  DELIVERED_POD_PENDING,
  DELIVERED,
  RTO
}
