/*
 * Uploads multipart files through the shared TransferManager. Both public methods delegate to
 * uploadFile, which differ only in the public-read flag. uploadFile builds a put request with the
 * length and user metadata and optionally adds a public-read ACL. It then blocks until the
 * transfer finishes and returns the object's URL from the manager's client. Stream and transfer
 * failures are rethrown as ZoomS3UploadException.
 */
package com.dortavik.zoom.util.s3.service.impl;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.Upload;
import com.dortavik.zoom.util.s3.constant.S3Constants;
import com.dortavik.zoom.util.s3.exception.ZoomS3UploadException;
import com.dortavik.zoom.util.s3.service.S3FileUploaderService;

import java.io.IOException;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
@Slf4j
public class S3FileUploaderServiceImpl implements S3FileUploaderService {

  private final TransferManager transferManager;

  @Override
  public String uploadFileOnRestrictedReadAccessUrl(
      final MultipartFile multipartFile,
      final String bucketName,
      final String filePath,
      final Map<String, String> userMetadata)
      throws ZoomS3UploadException {
    // With false no canned ACL is set, so the object gets the bucket's default access.
    return uploadFile(multipartFile, bucketName, filePath, userMetadata, false);
  }

  @Override
  public String uploadFileOnPublicReadAccessUrl(
      final MultipartFile multipartFile,
      final String bucketName,
      final String filePath,
      final Map<String, String> userMetadata)
      throws ZoomS3UploadException {
    return uploadFile(multipartFile, bucketName, filePath, userMetadata, true);
  }

  private String uploadFile(
      final MultipartFile multipartFile,
      final String bucketName,
      final String filePath,
      final Map<String, String> userMetadata,
      final boolean isPublicRead)
      throws ZoomS3UploadException {

    PutObjectRequest request;
    ObjectMetadata metadata = new ObjectMetadata();
    // Setting the length up front lets the SDK stream the input without first buffering it to
    // learn its size.
    metadata.setContentLength(multipartFile.getSize());
    // A null map adds no user metadata.
    if (userMetadata != null) {
      for (Map.Entry<String, String> entry : userMetadata.entrySet()) {
        metadata.addUserMetadata(entry.getKey(), entry.getValue());
      }
    }

    try {
      // Opening the upload stream can fail with IOException; this is wrapped with the original
      // file name.
      request = new PutObjectRequest(bucketName, filePath, multipartFile.getInputStream(), metadata);
    } catch (IOException e) {
      throw new ZoomS3UploadException(
          e,
          S3Constants.CREATE_REQUEST_OBJECT_EXCEPTION_STRING,
          multipartFile.getOriginalFilename(),
          e.getMessage());
    }
    if (isPublicRead) {
      request.setCannedAcl(CannedAccessControlList.PublicRead);
    }

    Upload upload = transferManager.upload(request);
    try {
      // Blocks the caller until all parts finish; files over the threshold upload as parts on the
      // upload pool.
      upload.waitForCompletion();
      log.info(
          "Uploaded file {} to {} with access {}",
          multipartFile.getOriginalFilename(),
          request.getKey(),request.getCannedAcl());
    } catch (AmazonClientException | InterruptedException e) {
      // On interruption the transfer is aborted and the interrupt flag restored so callers can
      // still see it; client errors are rethrown as they are.
      if (e instanceof InterruptedException) {
        upload.abort();
        Thread.currentThread().interrupt();
      }
      throw new ZoomS3UploadException(
          e,
          S3Constants.FILE_UPLOAD_FAILED_EXCEPTION_STRING,
          DateTime.now(DateTimeZone.UTC).getMillis(),
          bucketName,
          filePath,
          e.getMessage());
    }

    // The URL is built from the bucket and key without contacting S3, so it does not show whether
    // the object can be read.
    return transferManager.getAmazonS3Client().getUrl(request.getBucketName(), request.getKey()).toString();
  }

  @Autowired
  public S3FileUploaderServiceImpl(final TransferManager transferManager) {
    this.transferManager = transferManager;
  }
}
