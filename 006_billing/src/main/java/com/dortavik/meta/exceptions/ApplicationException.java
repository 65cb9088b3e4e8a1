package com.dortavik.meta.exceptions;

import lombok.Getter;

/**
 * A failure reported with an application error code and message, e.g. a failed meta store call.
 */
@Getter
public class ApplicationException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  private final Integer errorCode;
  private final String errorMessage;

  public ApplicationException(Integer errorCode, String errorMessage) {
    super(errorMessage);
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }
}
