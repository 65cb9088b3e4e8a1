/*
 * Checked exception, so callers must catch or declare it. Besides the standard constructors it
 * offers one that builds the message with String.format.
 */
package com.dortavik.zoom.exceptions;

// Checked exception for non-fatal errors such as validation errors

public class ZoomValidationException extends Exception {
  private static final long serialVersionUID = 1L;

  public ZoomValidationException() {
    super();
  }

  public ZoomValidationException(final String message, final Throwable cause) {
    super(message, cause);
  }

  public ZoomValidationException(final String message) {
    super(message);
  }

  /**
   * A single String argument resolves to the plain constructor, and a String with one Throwable
   * resolves to the cause constructor, so only other argument lists reach String.format.
   */
  public ZoomValidationException(String message, Object... variables) {
    super(String.format(message, variables));
  }

  public ZoomValidationException(final Throwable cause) {
    super(cause);
  }
}
