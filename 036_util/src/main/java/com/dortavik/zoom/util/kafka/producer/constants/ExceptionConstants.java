/*
 * Holds String.format templates for producer error messages; each has one %s, filled with a topic
 * or a cause's message.
 */
package com.dortavik.zoom.util.kafka.producer.constants;

public final class ExceptionConstants {

  private ExceptionConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static final String ERROR_IN_PRODUCING_RECORD = "Error in producing record to topic: %s";

  public static final String UNKNOWN_ERROR_IN_PRODUCING_RECORD = "Unknown error in producing "
          + "record : %s";
}
