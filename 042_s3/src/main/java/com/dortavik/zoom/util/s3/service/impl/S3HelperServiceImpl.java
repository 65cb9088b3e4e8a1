/*
 * Builds a zip export of S3 objects. getZippedExport asks getZippedExportFile to stream each
 * listed object into a uniquely named archive under /tmp. It then reads the finished archive into
 * a byte array and deletes the file. Each object's key is parsed from its S3 URL but fetched from
 * the given bucket. Objects that cannot be fetched are logged and left out of the archive.
 */
package com.dortavik.zoom.util.s3.service.impl;

import com.amazonaws.services.s3.AmazonS3URI;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.util.IOUtils;
import com.dortavik.zoom.util.s3.constant.S3Constants;
import com.dortavik.zoom.util.s3.dto.S3FileDto;
import com.dortavik.zoom.util.s3.exception.ZoomS3UploadException;
import com.dortavik.zoom.util.s3.service.S3HelperService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import lombok.extern.slf4j.Slf4j;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@Slf4j
public class S3HelperServiceImpl implements S3HelperService {

  /**
   * Used only for its underlying S3 client, to fetch objects.
   */
  private final TransferManager transferManager;

  /**
   * 1 MiB, used both as the read buffer size and as the copy buffer for each file.
   */
  private static final int BUFF_SIZE = 1024 * 1024;

  @Override
  public byte[] getZippedExport(final List<S3FileDto> s3FileDtos, final String bucketName) throws ZoomS3UploadException {
    String zippedExportFile = getZippedExportFile(s3FileDtos, bucketName);
    // getZippedExportFile returns a path or throws, so this guard only fires on an empty path.
    if (StringUtils.isEmpty(zippedExportFile)) {
      log.error(S3Constants.ZIP_CREATION_EXCEPTION);
      throw new ZoomS3UploadException(S3Constants.ZIP_CREATION_EXCEPTION);
    }

    File inputFile = new File(zippedExportFile);
    try (InputStream inputStream = new FileInputStream(inputFile)) {
      // Loads the whole archive into memory; the temp file is deleted once reading ends, whether
      // or not it succeeds.
      return IOUtils.toByteArray(inputStream);
    } catch (FileNotFoundException e) {
      log.error("File {} not found.", zippedExportFile, e);
      throw new ZoomS3UploadException(e, S3Constants.ZIP_CREATION_EXCEPTION,
          DateTime.now(DateTimeZone.UTC).getMillis(), bucketName, e.getMessage());
    } catch (IOException e) {
      log.error("Error in creating byte array.", e);
      throw new ZoomS3UploadException(e, S3Constants.ZIP_CREATION_EXCEPTION,
          DateTime.now(DateTimeZone.UTC).getMillis(), bucketName, e.getMessage());
    } finally {
      deleteTempFile(inputFile, zippedExportFile);
    }
  }

  // Streams every S3 file into a temporary zip archive and returns the archive's path.
  private String getZippedExportFile(final List<S3FileDto> s3FileDtos, final String bucketName)
      throws ZoomS3UploadException {

    // A random UUID without dashes: 32 hex characters, so concurrent exports get different archive
    // names.
    final String uuid = generateUniqueId();
    String randomFileName = "/tmp/" + uuid + ".zip";
    final File outputFile = new File(randomFileName);
    log.info("Generated file with random name {} for zipping", randomFileName);
    FileOutputStream fileOutputStream = null;

    try {
      // Creates the file, or truncates it if it already exists.
      fileOutputStream = new FileOutputStream(outputFile);
    } catch (FileNotFoundException e) {
      log.error("Output file not found while zipping, error {}", e.getMessage(), e);
      throw new ZoomS3UploadException(
          e,
          S3Constants.ZIP_CREATION_EXCEPTION,
          DateTime.now(DateTimeZone.UTC).getMillis(),
          bucketName,
          e.getMessage());
    }

    final ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);
    for (S3FileDto fileEntry : s3FileDtos) {
      // A null result means the file could not be fetched; the loop then adds no entry for it.
      final S3Object s3Object = getS3ObjectForFileInS3(bucketName, fileEntry);
      final String fileName = fileEntry.getFileName();
      final String contentType =
          s3Object != null ? s3Object.getObjectMetadata().getContentType() : null;
      log.info("name {} , content type {}", fileName, contentType);
      // A new 1 MiB buffer is allocated for each file in the list.
      final byte[] buffer = new byte[BUFF_SIZE];

      try {
        if (s3Object != null) {
          final BufferedInputStream in =
              new BufferedInputStream(s3Object.getObjectContent(), BUFF_SIZE);
          // Two entries with the same fileName make putNextEntry throw ZipException, which goes to
          // the IOException path below.
          zipOutputStream.putNextEntry(new ZipEntry(fileName));
          int realLength;
          while ((realLength = in.read(buffer)) != -1) {
            zipOutputStream.write(buffer, 0, realLength);
          }
          in.close();
          s3Object.close();
          zipOutputStream.flush();
          zipOutputStream.closeEntry();
        }
      } catch (IOException e) {
        log.error("Error in getting stream from s3 object for fileName {}", fileName, e);
        IOUtils.closeQuietly(s3Object, null);
        IOUtils.closeQuietly(zipOutputStream, null);
        IOUtils.closeQuietly(fileOutputStream, null);
        deleteTempFile(outputFile, randomFileName);
        throw new ZoomS3UploadException(
            e,
            S3Constants.ZIP_CREATION_EXCEPTION,
            DateTime.now(DateTimeZone.UTC).getMillis(),
            bucketName,
            e.getMessage());
      }
    }

    try {
      // Closing the zip stream writes the archive's central directory; without it the file cannot
      // be opened as a zip.
      zipOutputStream.close();
      fileOutputStream.close();
      return randomFileName;
    } catch (IOException e) {
      log.error("Error in producing zip file: {} ", e.getMessage(), e);
      throw new ZoomS3UploadException(
          e,
          S3Constants.ZIP_CREATION_EXCEPTION,
          DateTime.now(DateTimeZone.UTC).getMillis(),
          bucketName,
          e.getMessage());
    }
  }

  /**
   * Returns the object, or null when the URL has no key, cannot be parsed or the fetch fails; any
   * bucket named in the URL is ignored in favour of bucketName. For example, a URL with path
   * /a/b.pdf yields key a/b.pdf.
   */
  private S3Object getS3ObjectForFileInS3(final String bucketName, final S3FileDto fileEntry) {
    final String path = fileEntry.getS3Url();
    log.info("Fetching files from s3 for {}", path);
    S3Object s3Object = null;
    try {
      URI file = new URI(path);
      AmazonS3URI s3URI = new AmazonS3URI(file);
      if (s3URI.getKey() != null) {
        s3Object = transferManager.getAmazonS3Client().getObject(bucketName, s3URI.getKey());
      }
      if (s3Object == null || s3Object.getObjectContent() == null) {
        log.error("File {} not found", fileEntry);
      }
    } catch (Exception e) {
      log.error("File not found in S3 bucket with the given path : {}", path, e);
    }
    return s3Object;
  }

  private void deleteTempFile(final File tempInputFile, final String fileName) {
    // delete() returns false when the file is missing or cannot be removed; this is only logged,
    // never thrown.
    if (!tempInputFile.delete()) {
      log.error("Failed to delete temporary file {}", fileName);
    }
  }

  public static String generateUniqueId() {
    return UUID.randomUUID().toString().replace("-", "");
  }

  @Autowired
  public S3HelperServiceImpl(final TransferManager transferManager) {
    this.transferManager = transferManager;
  }
}
