/*
 * Success or failure status parsed from the requestStatus field of JSON responses.
 */
package com.dortavik.zoom.util.rest.enums;

public enum RequestStatus {
  SUCCESS("SUCCESS"),
  FAILURE("FAILURE");

  String value;

  RequestStatus(String val) {
    this.value = val;
  }

  /**
   * Matching ignores case, so "success" gives SUCCESS; null or any unmatched text falls back to
   * FAILURE.
   */
  public static RequestStatus getRequestStatus(String val) {
    for (RequestStatus requestStatus : RequestStatus.values()) {
      if (requestStatus.value.equalsIgnoreCase(val)) {
        return requestStatus;
      }
    }
    return FAILURE;
  }
}
