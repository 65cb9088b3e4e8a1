/*
 * Uploads one multipart file to S3 and returns the object's URL. The public method packs the
 * content length and any caller metadata into ObjectMetadata, then the private step builds a put
 * request from the file's input stream, optionally marks it public-read, hands it to the shared
 * TransferManager and blocks until the transfer ends. Stream-read, client and interruption
 * failures are all rethrown as ZoomException with the cause attached.
 */
package com.dortavik.zoom.util.commons.service.impl;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.Upload;
import com.dortavik.zoom.util.commons.exception.ZoomException;
import com.dortavik.zoom.util.commons.service.S3FileUploaderService;

import java.io.IOException;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class S3FileUploaderServiceImpl implements S3FileUploaderService {

  private static final Logger log = LoggerFactory.getLogger(S3FileUploaderServiceImpl.class);

  private final TransferManager transferManager;

  @Autowired
  public S3FileUploaderServiceImpl(TransferManager transferManager) {
    this.transferManager = transferManager;
  }

  @Override
  public String upload(MultipartFile multipartFile,
                       String bucketName,
                       String filePath,
                       Map<String, String> userMetadata,
                       boolean isPublicRead) {

    ObjectMetadata metadata = new ObjectMetadata();
    // Setting the length up front lets the SDK stream the input instead of buffering it to learn
    // its size.
    metadata.setContentLength(multipartFile.getSize());
    // A null map means no user metadata; each entry becomes an x-amz-meta- header on the stored
    // object.
    if (userMetadata != null)
      userMetadata.entrySet().forEach(entry -> metadata.addUserMetadata(entry.getKey(), entry.getValue()));
    return upload0(multipartFile, bucketName, filePath, metadata, isPublicRead);
  }

  private String upload0(MultipartFile multipartFile,
                         String bucketName,
                         String filePath,
                         ObjectMetadata metadata,
                         boolean isPublicRead) {

    PutObjectRequest request;
    try {
      request = new PutObjectRequest(bucketName, filePath, multipartFile.getInputStream(), metadata);
    } catch (IOException e) {
      // Opening the file's stream is the only I/O here, so this is where a read failure surfaces.
      throw new ZoomException(String.format("Uploaded file %s failed with exception %s", multipartFile.getOriginalFilename(), e.getMessage()), e);
    }

    // Without the flag no canned ACL is set, and the object gets the access S3 applies by default.
    if(isPublicRead) {
      request.setCannedAcl(CannedAccessControlList.PublicRead);
    }

    Upload upload = transferManager.upload(request);
    try {
      // Blocks the calling thread until every part is sent, so a returned URL points at a finished
      // upload.
      upload.waitForCompletion();
      log.info("Uploaded file {} to {} with access {}", multipartFile.getOriginalFilename(), request.getKey(), request.getCannedAcl());
    } catch (AmazonClientException | InterruptedException e) {
      throw new ZoomException(String.format("Failed to complete multipart upload at %s in bucket %s for file %s. Exception %s",
          DateTime.now(DateTimeZone.UTC).getMillis(), bucketName, filePath, e.getMessage()), e);
    }

    // getUrl only formats bucket and key into an address; it makes no request and adds no
    // signature, so the link is readable only if the object's access allows it.
    return transferManager.getAmazonS3Client().getUrl(request.getBucketName(), request.getKey()).toString();
  }
}
