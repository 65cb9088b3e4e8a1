package com.dortavik.zoom.common.enums;

public enum ConsignmentAlertType {

  /**
   * These constants carry no fields, so renaming one changes the only text that name() and valueOf
   * use.
   */
  PICKUP_DELAYED,

  PICKUP_UNASSIGNED,

  DELIVERY_PENDING,

  DISPATCH_DELAYED,

  POD_UNCLEAN,

  POD_PENDING,

  //Summary notification to client to update OFD failed cnotes' address as they are getting return
  // at OFD office once RTO recommendation is given
  OFD_DELIVERY_PENDING,

  //CN dropped-off at pickup OU due to failure to auto-assign pickup
  CN_DROP_OFF_FAILURE_AT_PICKUP_OU,

  DRAFTED_CN_PICKUP_FAILURE,

  DELETED_DRAFTED_CN;
}
