/*
 * Lists the roles an address can play, including a combined pickup-and-drop value alongside
 * separate pickup and drop values.
 */
package com.dortavik.zoom.common.enums;

public enum AddressType {
  PICKUP, DROP, PICKUPANDDROP, INSURANCE, COD_DOD, BILLING
}
