/*
 * Unchecked exception with the four standard RuntimeException constructors for session user
 * failures, so no throws clause is needed.
 */
package com.dortavik.zoom.exceptions;

public class SessionUserException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public SessionUserException() {
    super();
  }

  public SessionUserException(final String message, final Throwable cause) {
    super(message, cause);
  }

  public SessionUserException(final String message) {
    super(message);
  }

  public SessionUserException(final Throwable cause) {
    super(cause);
  }
}
