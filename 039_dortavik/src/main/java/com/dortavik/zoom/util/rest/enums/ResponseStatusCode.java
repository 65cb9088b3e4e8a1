/*
 * Status codes written into Response.statusCode, with fromStatusCode mapping the numbers back to
 * constants.
 */
package com.dortavik.zoom.util.rest.enums;

public enum ResponseStatusCode {
  SUCCESS(0),
  CLIENT_ERROR(1),
  SERVER_ERROR(2);

  private final int statusCode;

  /**
   * Reverse lookup: any number outside 0 to 2, e.g. 3, throws IllegalArgumentException rather than
   * returning null.
   */
  public static ResponseStatusCode fromStatusCode(int statusCode) {
    switch (statusCode) {
      case 0:
        return ResponseStatusCode.SUCCESS;
      case 1:
        return ResponseStatusCode.CLIENT_ERROR;
      case 2:
        return ResponseStatusCode.SERVER_ERROR;
      default:
        throw new IllegalArgumentException(String.format("Unknown status code %s", statusCode));
    }
  }

  public int getStatusCode() {
    return statusCode;
  }

  ResponseStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }
}
