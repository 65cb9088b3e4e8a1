/*
 * Enumerates the alert kinds as plain constants, with no fields or behaviour of their own.
 */
package com.dortavik.zoom.cpbsummary.enums;

public enum AlertType {
  PICKUP_DELAYED,
  PICKUP_UNASSIGNED,
  DELIVERY_PENDING,
  DISPATCH_DELAYED,
  POD_UNCLEAN,
  POD_PENDING,
  OFD_DELIVERY_PENDING,
  VAS_CN_UNDELIVERED,
  VAS_CE_APPROVAL,
  DAMAGE_PILFERAGE
}
