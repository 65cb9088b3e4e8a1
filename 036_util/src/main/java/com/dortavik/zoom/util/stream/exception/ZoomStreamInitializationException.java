/*
 * Checked exception for failures while initializing streams.
 */
package com.dortavik.zoom.util.stream.exception;

/**
 * Exception thrown when there is any error in initializing kafka stream.
 */
public class ZoomStreamInitializationException extends Exception {

  private static final long serialVersionUID = 1L;

  public ZoomStreamInitializationException() {
    super();
  }

  public ZoomStreamInitializationException(final String message, final Throwable t) {
    super(message, t);
  }

  public ZoomStreamInitializationException(final String message) {
    super(message);
  }

  /**
   * Formats message with variables through String.format, e.g. "Error in initializing stream: %s"
   * with "bad config" gives "Error in initializing stream: bad config".
   */
  public ZoomStreamInitializationException(final String message, final Object variables) {
    super(String.format(message, variables));
  }
}
