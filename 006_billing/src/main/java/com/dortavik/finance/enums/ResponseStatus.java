package com.dortavik.finance.enums;

import lombok.Getter;

/**
 * Error codes and messages of finance service replies.
 */
@Getter
public enum ResponseStatus {
  BAD_REQUEST(400, "Bad Request"),
  INTERNAL_ERROR(500, "Internal Server Error");

  private final Integer errorCode;
  private final String errorMessage;

  ResponseStatus(Integer errorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }
}
