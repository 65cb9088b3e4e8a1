/*
 * Unchecked exception for version-related failures, with the four standard RuntimeException
 * constructors, so callers need not declare it.
 */
package com.dortavik.zoom.exceptions;

public class AndroidVersionException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public AndroidVersionException() {
    super();
  }

  public AndroidVersionException(final String message, final Throwable cause) {
    super(message, cause);
  }

  public AndroidVersionException(final String message) {
    super(message);
  }

  public AndroidVersionException(final Throwable cause) {
    super(cause);
  }
}
