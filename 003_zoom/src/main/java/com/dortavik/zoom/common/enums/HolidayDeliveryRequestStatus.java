/*
 * States of a holiday delivery request, each carrying a status string identical to its constant
 * name, returned by getRequestStatus.
 */
package com.dortavik.zoom.common.enums;

public enum HolidayDeliveryRequestStatus {
  NOT_CREATED("NOT_CREATED"),
  IN_PROGRESS("IN_PROGRESS"),
  APPROVED("APPROVED"),
  REJECTED("REJECTED");

  private final String requestStatus;

  public String getRequestStatus() {
    return this.requestStatus;
  }

  HolidayDeliveryRequestStatus(String requestStatus) {
    this.requestStatus = requestStatus;
  }
}
