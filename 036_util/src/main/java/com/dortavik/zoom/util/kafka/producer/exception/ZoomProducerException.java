/*
 * Checked exception that sendSync throws when a send fails or the wait is interrupted.
 */
package com.dortavik.zoom.util.kafka.producer.exception;

public class ZoomProducerException extends Exception {
  private static final long serialVersionUID = 1L;

  public ZoomProducerException(final String message, final Throwable cause) {
    super(message, cause);
  }

  public ZoomProducerException(final String message) {
    super(message);
  }

  /**
   * variables has the static type Object, so String.format gets it as a single argument, even when
   * it is an array.
   */
  public ZoomProducerException(String message, Object variables) {
    super(String.format(message, variables));
  }
}
