/*
 * Helpers for reading string-valued gRPC headers. One builds an ASCII-marshalled key from a header
 * name, and the other uses that key to look the header up in a Metadata object.
 */
package com.dortavik.zoom.util.grpc.server.util;

import io.grpc.Metadata;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class MetadataMarshaller {

  private MetadataMarshaller() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static final Function<String, Metadata.Key<String>> ASCII_STRING_MARSHALLED_METADATA_KEY =
      headerName -> Metadata.Key.of(headerName, Metadata.ASCII_STRING_MARSHALLER);

  /**
   * Returns the header's last value, or null if it is absent.
   */
  public static final BiFunction<Metadata, String, String> GET_FROM_METADATA =
      (metadata, headerName) ->
          metadata.get(ASCII_STRING_MARSHALLED_METADATA_KEY.apply(headerName));
}
