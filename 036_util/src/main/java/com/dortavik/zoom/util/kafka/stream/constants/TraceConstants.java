/*
 * Tracing constants: a stream processing id size of 16 and the name "ZU-StreamProcessingId"; the
 * constructor throws, so no instance exists.
 */
package com.dortavik.zoom.util.kafka.stream.constants;

public final class TraceConstants {

  private TraceConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static final Integer STREAM_PROCESSING_ID_SIZE = 16;
  public static final String STREAM_PROCESSING_ID = "ZU-StreamProcessingId";
}
