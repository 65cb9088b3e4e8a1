package com.dortavik.finance.exceptions;

import com.dortavik.finance.enums.ResponseStatus;

import lombok.Getter;

/**
 * A failure of a finance service operation, answered to the caller with its app error code and
 * message (HTTP 400 by the exception handler). A message alone gets the BAD_REQUEST code.
 */
@Getter
public class FinanceException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  private final Integer appErrorCode;
  private final String appErrorMessage;

  public FinanceException(Integer appErrorCode, String appErrorMessage) {
    super(appErrorMessage);
    this.appErrorCode = appErrorCode;
    this.appErrorMessage = appErrorMessage;
  }

  public FinanceException(String appErrorMessage) {
    this(ResponseStatus.BAD_REQUEST.getErrorCode(), appErrorMessage);
  }
}
