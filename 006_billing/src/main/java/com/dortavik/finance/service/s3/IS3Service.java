package com.dortavik.finance.service.s3;

import com.amazonaws.services.s3.model.S3Object;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;

/**
 * Files of the finance services in S3 (or an S3-compatible server named by aws.s3.config.endpoint).
 */
public interface IS3Service {

  /**
   * Stores the file under the key and gives its URL.
   */
  URL uploadFile(String bucket, File file, String key) throws FileNotFoundException;

  /**
   * Stores the stream's content under the key and gives its URL; the stream is read to its end
   * but not closed.
   */
  URL uploadFile(String bucket, InputStream inputStream, String key);

  /**
   * The stored object, to be closed by the caller; an unknown key fails with AmazonS3Exception.
   */
  S3Object viewDocumentFromS3(String bucket, String key);

  /**
   * Copies an object; false when the copy failed (e.g. no such source, or no access to it).
   */
  Boolean copyObject(String sourceBucket, String sourceKey, String destinationBucket,
      String destinationKey);
}
