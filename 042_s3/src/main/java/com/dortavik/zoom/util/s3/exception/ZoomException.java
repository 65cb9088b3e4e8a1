/*
 * Unchecked exception that keeps a message and cause like RuntimeException, plus an optional list
 * of string-keyed detail maps; constructors that take no list leave the details null.
 */
package com.dortavik.zoom.util.s3.exception;

import java.util.List;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ZoomException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  // Stored as given, without copying; getErrorDetails returns this same reference.
  private final List<Map<String, String>> errorDetails;

  public ZoomException() {
    super();
    this.errorDetails = null;
  }

  public ZoomException(String message, Throwable cause) {
    super(message, cause);
    this.errorDetails = null;
  }

  public ZoomException(String message) {
    super(message);
    this.errorDetails = null;
  }

  public ZoomException(String message, List<Map<String, String>> errorDetails, Throwable cause) {
    super(message, cause);
    this.errorDetails = errorDetails;
  }

  public ZoomException(String message, List<Map<String, String>> errorDetails) {
    super(message);
    this.errorDetails = errorDetails;
  }

  // Formats the message first, so ("Bucket %s missing", "logs") gives "Bucket logs missing"; a bad
  // format string throws from String.format before this exception exists.
  public ZoomException(String message, Object... variables) {
    super(String.format(message, variables));
    this.errorDetails = null;
  }

  public ZoomException(Throwable cause) {
    super(cause);
    this.errorDetails = null;
  }

  public List<Map<String, String>> getErrorDetails() {
    return errorDetails;
  }
}
