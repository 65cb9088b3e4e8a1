/*
 * Checked exception for start, stop, reset and restart failures; the facade throws it with a
 * message template and one value.
 */
package com.dortavik.zoom.util.kafka.stream.exception;

public class ZoomStreamOrchestrationException extends Exception {

  private static final long serialVersionUID = 1L;

  public ZoomStreamOrchestrationException() {
    // For exception which do not have any cause or message
    super();
  }

  public ZoomStreamOrchestrationException(String message, Throwable cause) {
    super(message, cause);
  }

  public ZoomStreamOrchestrationException(String message) {
    super(message);
  }

  /**
   * Formats the template with one argument; for example, ("Error in stopping stream: %s",
   * "timeout") gives "Error in stopping stream: timeout".
   */
  public ZoomStreamOrchestrationException(String message, Object variables) {
    super(String.format(message, variables));
  }
}
