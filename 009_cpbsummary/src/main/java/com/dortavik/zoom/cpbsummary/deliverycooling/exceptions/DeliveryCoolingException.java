/*
 * Checked exception thrown by the delivery-cooling timer storage and callback code.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.exceptions;

import javax.validation.constraints.NotNull;

public class DeliveryCoolingException extends Exception {

  public DeliveryCoolingException(@NotNull String message, Throwable cause) {
    super(message, cause);
  }

  public DeliveryCoolingException(@NotNull String message) {
    super(message);
  }

  /**
   * Builds the message with String.format, so "%s for %d" with ("cnId", 7) becomes "cnId for 7".
   */
  public DeliveryCoolingException(
      @NotNull String messageWithPlaceholders, Object... placeValues) {
    super(String.format(messageWithPlaceholders, placeValues));
  }
}
