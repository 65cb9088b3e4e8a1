/*
 * Checked exception for linehaul-delay failures, whose varargs constructor builds its message with
 * String.format.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.exceptions;

public class LinehaulDelayException extends Exception {

  public LinehaulDelayException(String message) {
    super(message);
  }

  public LinehaulDelayException(String message, Object... placeHolders) {
    super((String.format(message, placeHolders)));
  }
}
