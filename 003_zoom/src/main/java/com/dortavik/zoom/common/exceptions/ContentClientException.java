/*
 * Unchecked exception that carries a message and, optionally, a wrapped cause.
 */
package com.dortavik.zoom.common.exceptions;

public class ContentClientException extends RuntimeException {
  private static final long serialVersionUID = 6230761444446589551L;

  public ContentClientException(String msg) {
    super(msg);
  }

  public ContentClientException(String msg, Throwable th) {
    super(msg, th);
  }
}
