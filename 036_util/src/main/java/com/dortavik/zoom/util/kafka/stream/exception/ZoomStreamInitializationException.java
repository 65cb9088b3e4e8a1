/*
 * Checked exception for stream initialization failures; the facade throws it with a message
 * template and one value.
 */
package com.dortavik.zoom.util.kafka.stream.exception;

public class ZoomStreamInitializationException extends Exception {

  private static final long serialVersionUID = 1L;

  public ZoomStreamInitializationException() {
    // For exception which do not have any cause or message
    super();
  }

  public ZoomStreamInitializationException(String message, Throwable cause) {
    super(message, cause);
  }

  public ZoomStreamInitializationException(String message) {
    super(message);
  }

  /**
   * Formats the template with one argument; for example, ("Error in initializing stream: %s", "bad
   * config") gives "Error in initializing stream: bad config".
   */
  public ZoomStreamInitializationException(String message, Object variables) {
    super(String.format(message, variables));
  }
}
