package com.dortavik.finance.enums;

import lombok.Getter;

/**
 * Error codes of finance service replies.
 */
@Getter
public enum ResponseStatus {
  BAD_REQUEST(400),
  INTERNAL_ERROR(500);

  private final Integer errorCode;

  ResponseStatus(Integer errorCode) {
    this.errorCode = errorCode;
  }
}
