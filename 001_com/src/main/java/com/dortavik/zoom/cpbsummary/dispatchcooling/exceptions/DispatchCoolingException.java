/*
 * Checked exception for dispatch cooling failures; one constructor builds its message with
 * String.format and the given placeholders.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.exceptions;

public class DispatchCoolingException extends Exception {

  public DispatchCoolingException(String message, Throwable cause) {
    super(message, cause);
  }

  public DispatchCoolingException(String message) {
    super(message);
  }

  /**
   * A call with a Throwable as the second argument binds to the cause constructor, not this one,
   * because that overload is more specific than Object varargs.
   */
  public DispatchCoolingException(String message, Object... placeHolders) {
    super(String.format(message, placeHolders));
  }
}
