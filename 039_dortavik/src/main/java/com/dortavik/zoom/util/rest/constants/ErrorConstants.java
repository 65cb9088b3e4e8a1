/*
 * String constants shared by error-building code, held in a class whose private constructor throws
 * so it is never instantiated.
 */
package com.dortavik.zoom.util.rest.constants;

public final class ErrorConstants {
  public static final String DEFAULT_ERROR_TITLE = "Error";
  public static final String ERROR_CODE_MESSAGE = "Error code: ";
  public static final String EMPTY_MESSAGE = "";
  public static final String SPACE = " ";

  private ErrorConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
