/*
 * Checked exception for upload and zip-export failures; two constructors take a finished message,
 * and two build it with String.format from a template and arguments.
 */
package com.dortavik.zoom.util.s3.exception;

public class ZoomS3UploadException extends Exception {

  private static final long serialVersionUID = 1L;

  public ZoomS3UploadException(String message, Throwable cause) {
    super(message, cause);
  }

  public ZoomS3UploadException(String message) {
    super(message);
  }

  /**
   * A call with (String, Throwable) binds to the first constructor, because Java prefers a
   * non-varargs overload that fits.
   */
  public ZoomS3UploadException(String messageFormat, Object... args) {
    super(String.format(messageFormat, args));
  }

  public ZoomS3UploadException(Throwable cause, String messageFormat, Object... args) {
    super(String.format(messageFormat, args), cause);
  }
}
