/*
 * Names the categories a stale item can be placed in.
 */
package com.dortavik.zoom.common.enums;

public enum StaleCategory {

  DELIVERED,
  CREDIT_NOTE_OR_COF_ISSUED,
  JUNK,
  SHIPMENT_LOST,
  RTO,
  UCG;

}
