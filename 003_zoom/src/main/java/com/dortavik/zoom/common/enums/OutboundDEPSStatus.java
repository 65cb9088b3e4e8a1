/*
 * DEPS case states; NOT_CLOSED_STATUSES holds every state except INVALID and CLOSED.
 */
package com.dortavik.zoom.common.enums;

import java.util.Arrays;
import java.util.List;

public enum OutboundDEPSStatus {
  OPEN,
  RCA,
  BAD_POD_SUBMITTED,
  INVALID,
  CLOSED;

  public final static List<OutboundDEPSStatus> NOT_CLOSED_STATUSES = Arrays.asList(OPEN, RCA,
      BAD_POD_SUBMITTED);
}
