/*
 * Implements IS3Service by delegating to an injected AmazonS3 client. Each upload returns the
 * client's URL for the stored key. A stream upload is read fully into memory first, so its exact
 * length can be sent. A failed copy is logged and reported as false instead of being thrown.
 */
package com.dortavik.finance.service.s3;

import com.amazonaws.SdkClientException;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3Object;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * IS3Service on the AWS S3 client of the zoom S3 library (zoom-util-s3's S3ClientConfig).
 */
@Service
public class S3ServiceImpl implements IS3Service {

  private static final Logger log = LoggerFactory.getLogger(S3ServiceImpl.class);

  private final AmazonS3 s3Client;

  public S3ServiceImpl(AmazonS3 s3Client) {
    this.s3Client = s3Client;
  }

  @Override
  public URL uploadFile(String bucket, File file, String key) throws FileNotFoundException {
    // Checked first, so a missing or non-regular path fails as FileNotFoundException rather than
    // inside the client.
    if (!file.isFile()) {
      throw new FileNotFoundException(file.getPath());
    }
    s3Client.putObject(bucket, key, file);
    return s3Client.getUrl(bucket, key);
  }

  @Override
  public URL uploadFile(String bucket, InputStream inputStream, String key) {
    byte[] content;
    try {
      // The whole stream is buffered so that the metadata can carry its exact length. The stream
      // itself is left open for the caller to close.
      content = IOUtils.toByteArray(inputStream);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    ObjectMetadata metadata = new ObjectMetadata();
    metadata.setContentLength(content.length);
    s3Client.putObject(bucket, key, new ByteArrayInputStream(content), metadata);
    return s3Client.getUrl(bucket, key);
  }

  @Override
  public S3Object viewDocumentFromS3(String bucket, String key) {
    // The caller owns the returned object and must close it.
    return s3Client.getObject(bucket, key);
  }

  @Override
  public Boolean copyObject(String sourceBucket, String sourceKey, String destinationBucket,
      String destinationKey) {
    try {
      s3Client.copyObject(sourceBucket, sourceKey, destinationBucket, destinationKey);
      return true;
    } catch (SdkClientException e) {
      log.warn("Could not copy s3://{}/{} to s3://{}/{}: {}", sourceBucket, sourceKey,
          destinationBucket, destinationKey, e.getMessage());
      return false;
    }
  }
}
