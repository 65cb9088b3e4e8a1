/*
 * Unchecked exception that carries only a message and has no constructor for a cause.
 */
package com.dortavik.zoom.common.exceptions;

public class ContentException extends RuntimeException {
  public ContentException(String msg) {
    super(msg);
  }
}
