/*
 * Checked exception for delayed-pickup failures, with an extra constructor that builds its message
 * through String.format.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.exceptions;

public class DelayedPickupException extends Exception {

  public DelayedPickupException(String message, Throwable cause) {
    super(message, cause);
  }

  public DelayedPickupException(String message) {
    super(message);
  }

  /**
   * A call with (String, Throwable) binds to the cause constructor above, since Java prefers a
   * non-varargs overload, so a Throwable passed that way is kept as the cause and is not formatted
   * into the message.
   */
  public DelayedPickupException(String message, Object... placeHolders) {
    super(String.format(message,placeHolders));
  }
}
