package com.dortavik.zoom.util.lock.exception;

/**
 * A lock could not be acquired or released.
 */
public class ZoomLockException extends Exception {

  private static final long serialVersionUID = 1L;

  public ZoomLockException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * The message is the format filled with the arguments, e.g. ("Object %s is already locked", name).
   */
  public ZoomLockException(String format, Object... args) {
    super(String.format(format, args));
  }
}
