package com.dortavik.meta.constants;

import lombok.Getter;

/**
 * Error codes and messages of the meta store replies.
 */
@Getter
public enum ResponseStatus {
  MICROSERVICE_EXCHANGE_ERROR(502, "Error while calling the meta store");

  private final Integer errorCode;
  private final String errorMessage;

  ResponseStatus(Integer errorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }
}
