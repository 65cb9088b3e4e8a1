/*
 * Checked exception for delivery pending failures; the varargs constructor runs the message
 * through String.format with the placeholders before passing it to Exception.
 */
package com.dortavik.zoom.cpbsummary.deliverypending.exceptions;

public class DeliveryPendingException extends Exception {
  public DeliveryPendingException(String message, Throwable cause) {
    super(message, cause);
  }

  public DeliveryPendingException(String message) {
    super(message);
  }

  public DeliveryPendingException(String message, Object... placeHolders) {
    super(String.format(message, placeHolders));
  }
}
