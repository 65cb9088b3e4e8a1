/*
 * Checked exception for failures while starting, stopping, resetting or restarting streams.
 */
package com.dortavik.zoom.util.stream.exception;

/**
 * Exception thrown when there is any error during orchestration of streams.
 */
public class ZoomStreamOrchestrationException extends Exception {

  private static final long serialVersionUID = 1L;

  public ZoomStreamOrchestrationException() {
    super();
  }

  public ZoomStreamOrchestrationException(final String message, final Throwable t) {
    super(message, t);
  }

  public ZoomStreamOrchestrationException(final String message) {
    super(message);
  }

  /**
   * Fills the template's slot through String.format, e.g. "Error in starting stream: %s" with
   * "timeout" gives "Error in starting stream: timeout".
   */
  public ZoomStreamOrchestrationException(final String message, final Object variables) {
    super(String.format(message, variables));
  }
}
