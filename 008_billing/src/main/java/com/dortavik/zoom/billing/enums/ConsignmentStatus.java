/*
 * Consignment lifecycle and exception statuses, each carrying a lowercase display text; getStr
 * returns that text and name() returns the constant.
 */
package com.dortavik.zoom.billing.enums;

/**
 * compareTo and ordinal() follow declaration order, from DRAFTED at 0 to
 * REACHED_AT_CLIENT_LOCATION at 23, so inserting a constant shifts every later ordinal.
 */
public enum ConsignmentStatus {

  DRAFTED("drafted"),
  CREATED("created"),
  INTRANSIT_TO_OU("intransit to ou"),
  LOADED("loaded"),
  RECEIVED_AT_OU("received at ou"),
  READY_FOR_DF("ready for df"),
  DELIVERY_PLANNED("delivery planned"),
  DELIVERY_LOADED("delivery loaded"),
  OUT_FOR_DELIVERY("out for delivery"),
  DELIVERED_POD_PENDING("delivered pod pending"),
  UNDELIVERED("undelivered"),
  DELIVERED("delivered"),
  RTO("rto"),
  DELETED("deleted"),
  DAMAGE("damage"),
  PILFERAGE("pilferage"),
  SHORTAGE("shortage"),
  EXCESS("excess"),
  WRONG_SCAN("wrong scan"),
  CONFIRMED_SHORTAGE("confirmed shortage"),
  CONFIRMED_EXCESS("confirmed excess"),
  WRONG_SCAN_CONFIRMED("wrong scan confirmed"),
  STOCK_CHECK_DONE("stock check done"),
  REACHED_AT_CLIENT_LOCATION("reached at client location");

  /**
   * Each text is the constant name lowercased with spaces for underscores, so INTRANSIT_TO_OU
   * gives "intransit to ou"; valueOf on that text throws IllegalArgumentException, so mapping text
   * back means scanning values() and comparing getStr.
   */
  private String str;

  ConsignmentStatus(String str){
    this.str = str;
  }

  public String getStr(){
    return str;
  }
}
