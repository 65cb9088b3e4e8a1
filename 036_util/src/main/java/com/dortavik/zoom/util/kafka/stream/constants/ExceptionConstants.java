/*
 * Message templates for stream failures, each with one %s slot that KafkaStreamsFacadeImpl fills
 * with the caught exception's message through the exceptions' (String, Object) constructors.
 */
package com.dortavik.zoom.util.kafka.stream.constants;

public final class ExceptionConstants {

  /**
   * Example: formatted with "bad config", this yields "Error in initializing stream: bad config".
   */
  public static final String ERROR_IN_INITIALIZING_STREAM = "Error in initializing stream: %s";
  public static final String ERROR_IN_STARTING_STREAM = "Error in starting stream: %s";
  public static final String ERROR_IN_STOPPING_STREAM = "Error in stopping stream: %s";
  public static final String ERROR_IN_RESETTING_STREAM = "Error in resetting stream: %s";
  public static final String ERROR_IN_RESTARTING_STREAM = "Error in restarting stream: %s";

  private ExceptionConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
