/*
 * Holds the message templates that callers format into ZoomS3UploadException, plus a multipart
 * threshold in bytes.
 */
package com.dortavik.zoom.util.s3.constant;

public final class S3Constants {
  private S3Constants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static final Long MULTIPART_UPLOAD_THRESHOLD_SIZE_IN_BYTES = 5248000L;
  /**
   * Filled in order with the original file name and the exception message.
   */
  public static final String CREATE_REQUEST_OBJECT_EXCEPTION_STRING =
      "Failed to create request for Uploaded file %s, failed with exception %s";
  /**
   * Four placeholders, filled in the caller's argument order.
   */
  public static final String FILE_UPLOAD_FAILED_EXCEPTION_STRING =
      "Failed to upload multipart file at %s in bucket %s for file %s. Exception message: %s";
  /**
   * Has no placeholders, so String.format returns it unchanged whatever arguments follow it.
   */
  public static final String ZIP_CREATION_EXCEPTION = "Error in creating zipped export file.";
}
