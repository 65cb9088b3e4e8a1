/*
 * Unchecked exception for error-correction failures, built from a message, a cause, both, or a
 * format string with arguments.
 */
package com.dortavik.zoom.error.correction.common;

public class ErrorCorrectionException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public ErrorCorrectionException() {}

  public ErrorCorrectionException(String message, Throwable cause) {
    super(message, cause);
  }

  public ErrorCorrectionException(String message) {
    super(message);
  }

  /**
   * The message goes through String.format, so its placeholders must match the arguments; a lone
   * Throwable after the message picks the cause constructor instead.
   */
  public ErrorCorrectionException(String message, Object... variables) {
    super(String.format(message, variables));
  }

  public ErrorCorrectionException(Throwable cause) {
    super(cause);
  }
}
