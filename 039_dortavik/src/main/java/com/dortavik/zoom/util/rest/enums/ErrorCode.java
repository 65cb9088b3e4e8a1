package com.dortavik.zoom.util.rest.enums;

import org.springframework.lang.NonNull;

/**
 * Marker interface to define the various formats for error codes.
 *
 * <p>Implementors of this interface must provide all implementations with meaningful keys Ex:
 * <code>
 *   enum GenericErrorCode implements ErrorCode {
 *     SERVER_ERROR,
 *     VALIDATION_ERROR,
 *     METHOD_NOT_ALLOWED
 *   }
 * </code>
 */
public interface ErrorCode {

  /**
   * An enum meets this through its built-in name(), which never returns null.
   */
  @NonNull
  String name();
}
