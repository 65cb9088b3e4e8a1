/*
 * Message templates for stream lifecycle failures, each with one %s slot; the facade fills that
 * slot with the caught exception's message through the exception constructors that take a format
 * argument.
 */
package com.dortavik.zoom.util.stream.constants;

public final class ExceptionConstants {

  private ExceptionConstants() {
    throw new UnsupportedOperationException(
        "This is a utility class and cannot be instantiated"
    );
  }

  public static final String ERROR_IN_INITIALIZING_STREAM =
      "Error in initializing stream: %s";

  public static final String ERROR_IN_STARTING_STREAM =
      "Error in starting stream: %s";

  public static final String ERROR_IN_STOPPING_STREAM =
      "Error in stopping stream: %s";

  public static final String ERROR_IN_RESETTING_STREAM =
      "Error in resetting stream: %s";

  public static final String ERROR_IN_RESTARTING_STREAM =
      "Error in restarting stream: %s";

}
