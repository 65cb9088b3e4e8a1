/*
 * Constants naming a stream processing id and giving its size, 16; the private constructor throws
 * to block instantiation.
 */
package com.dortavik.zoom.util.stream.constants;

public final class TraceConstants {

  private TraceConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static final Integer STREAM_PROCESSING_ID_SIZE = 16;

  public static final String STREAM_PROCESSING_ID = "ZU-StreamProcessingId";
}
