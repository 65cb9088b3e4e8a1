/*
 * Checked exception for consumer-side failures, offering the four usual Exception constructors for
 * message and cause combinations.
 */
package com.dortavik.zoom.kawa.exception;

public class KawaConsumerException extends Exception {

  private static final long serialVersionUID = 1L;

  public KawaConsumerException() {
    super();
  }

  public KawaConsumerException(String message, Throwable cause) {
    super(message, cause);
  }

  public KawaConsumerException(String message) {
    super(message);
  }

  public KawaConsumerException(Throwable cause) {
    super(cause);
  }
}
