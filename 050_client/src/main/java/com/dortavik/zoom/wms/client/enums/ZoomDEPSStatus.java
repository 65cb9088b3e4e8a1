/*
 * Declares five DEPS states: OPEN, ACTION_TAKEN, BAD_POD_SUBMITTED, CLOSED and IN_TRANSIT.
 */
package com.dortavik.zoom.wms.client.enums;

public enum ZoomDEPSStatus {
  OPEN, ACTION_TAKEN, BAD_POD_SUBMITTED, CLOSED, IN_TRANSIT;
}
