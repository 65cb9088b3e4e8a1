/*
 * Reads S3 objects through the client held by the injected TransferManager. It either returns one
 * object's bytes or packs several objects into a ZIP archive returned as bytes. For an archive,
 * getZippedExport has the private builder stream each object into a ZIP written to a uniquely
 * named file under /tmp, then reads that file back into memory and deletes it. Both paths turn
 * each S3 URL into an object key and read that key from the bucket the caller passes. A failed
 * lookup is logged and yields a null object rather than an exception.
 */
package com.dortavik.zoom.util.s3.service.impl;

import com.amazonaws.services.s3.AmazonS3URI;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.util.IOUtils;
import com.dortavik.zoom.util.s3.dto.S3FileDto;
import com.dortavik.zoom.util.s3.exception.ZoomS3UploadException;
import com.dortavik.zoom.util.s3.service.S3HelperService;

import java.io.BufferedInputStream;
import java.io.Closeable;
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

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
@Slf4j
public class S3HelperServiceImpl implements S3HelperService {

    /**
     * 1024 * 1024 = 1,048,576 bytes, used both as the BufferedInputStream buffer and as the copy
     * array, so each archived object holds about 2 MiB of buffers while it is copied.
     */
    private final static int BUFF_SIZE = 1024 * 1024;
    private final TransferManager transferManager;

    /**
     * Returns null, not an exception, when the object is missing or any read fails, so callers
     * must check the result for null.
     */
    @Override
    public byte[] getByteContentFromS3Url(String bucketName, String s3Url){
        // The URL is wrapped in a DTO with a null first argument so the shared lookup helper,
        // which reads only the S3 URL, can be reused.
        S3FileDto fileDto = new S3FileDto(null, s3Url);
        S3ObjectInputStream inputStream = null;
        try{
            S3Object s3Object = getS3ObjectForFileInS3(bucketName, fileDto);
            if (s3Object == null) {
                log.error("S3 Object is null. Failed to fetch byte content of file from url: {}", s3Url);
                return null;
            }
            inputStream = s3Object.getObjectContent();
            return IOUtils.toByteArray(inputStream);
        } catch (Exception e) {
            log.error("Failed to fetch file from s3 url: {}, Error: {}", s3Url, e.getMessage(), e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ioe) {
                log.error("Failed to close input stream: {}", ioe.getMessage(), ioe);
            }
        }
        return null;
    }

    /**
     * The archive is built on disk and then loaded whole into memory, so the returned array is as
     * large as the full ZIP.
     */
    @Override
    public byte[] getZippedExport(List<S3FileDto> s3FileDtos, String bucketName) throws ZoomS3UploadException {

        String zippedExportFile = getZippedExportFile(s3FileDtos, bucketName);
        if(StringUtils.isEmpty(zippedExportFile)) {
            log.error("Error in creating zipped export file.");
            throw new ZoomS3UploadException("Error in creating zipped export file.");
        }
        File inputFile = new File(zippedExportFile);

        try (InputStream inputStream = new FileInputStream(inputFile)) {
            byte[] bytes = IOUtils.toByteArray(inputStream);
            inputStream.close();
            // The temp file is removed only after a full read; if reading fails it stays on disk
            // and ZoomS3UploadException is thrown.
            deleteTempFile(inputFile, zippedExportFile);
            return bytes;
        } catch (FileNotFoundException e) {
            log.error("File {} not found.", zippedExportFile, e);
            throw new ZoomS3UploadException(e, "Error in creating zipped export file.",
                    DateTime.now(DateTimeZone.UTC).getMillis(), bucketName, e.getMessage());
        } catch (IOException e) {
            log.error("Error in creating byte array.", e);
            throw new ZoomS3UploadException(e, "Error in creating zipped export file.",
                    DateTime.now(DateTimeZone.UTC).getMillis(), bucketName, e.getMessage());
        }
    }

    /**
     * Writes one entry per DTO whose object was found, named by that DTO's file name, and returns
     * the temp file's path. An object that resolves to null is skipped, so a missing file only
     * leaves the archive shorter.
     */
    private String getZippedExportFile(List<S3FileDto> s3FileDtos, String bucketName) throws ZoomS3UploadException {
        String uuid = generateUniqueId();
        // The 36-character UUID loses its 4 hyphens, so the path is /tmp/ plus 32 hex characters
        // plus .zip.
        String randomFileName = "/tmp/" + uuid + ".zip";
        File outputFile = new File(randomFileName);
        log.info("Generated file with random name {} for zipping", randomFileName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
            log.error("Output file not found while zipping, error {}", e.getMessage(), e);
            throw new ZoomS3UploadException(e, "Error in creating zipped export file.",
                    DateTime.now(DateTimeZone.UTC).getMillis(), bucketName, e.getMessage());
        }
        ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);
        for (S3FileDto fileEntry : s3FileDtos) {
            S3Object s3Object = getS3ObjectForFileInS3(bucketName, fileEntry);
            String fileName = fileEntry.getFileName();
            int realLength;
            byte[] buffer = new byte[BUFF_SIZE];
            try {
                if (s3Object != null) {
                    BufferedInputStream in = new BufferedInputStream(s3Object.getObjectContent(), BUFF_SIZE);
                    // A second entry with the same name makes ZipOutputStream throw ZipException,
                    // an IOException, so duplicate file names abort the whole archive through the
                    // catch below.
                    zipOutputStream.putNextEntry(new ZipEntry(fileName));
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
                closeQuietly(s3Object);
                // Every stream is closed and the partial temp file deleted before the exception is
                // raised.
                closeQuietly(zipOutputStream);
                closeQuietly(fileOutputStream);
                deleteTempFile(outputFile, randomFileName);
                throw new ZoomS3UploadException(e, "Error in creating zipped export file.",
                        DateTime.now(DateTimeZone.UTC).getMillis(), bucketName, e.getMessage());
            }
        }

        try {
            // Closing the zip stream writes the archive's central directory, and the path is
            // returned only after that, because the file is not a readable ZIP without it.
            zipOutputStream.close();
            fileOutputStream.close();
            return randomFileName;
        } catch (IOException e) {
            log.error("Error in producing zip file: {} ", e.getMessage(), e);
            throw new ZoomS3UploadException(e, "Error in creating zipped export file.",
                    DateTime.now(DateTimeZone.UTC).getMillis(), bucketName, e.getMessage());
        }

    }

    /**
     * Takes only the key from the URL and fetches it from the given bucket, ignoring any bucket
     * named in the URL. Returns null when the key is absent or on any exception, including a
     * malformed URI, and logs instead of throwing.
     */
    private S3Object getS3ObjectForFileInS3(String bucketName, S3FileDto fileEntry) {
        String path = fileEntry.getS3Url();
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

    /**
     * Lets the failure path close several streams without one close error stopping the rest.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            log.error("Failed to close stream: {}", e.getMessage(), e);
        }
    }

    /**
     * A failed delete is only logged, leaving the file under /tmp.
     */
    private void deleteTempFile(File tempInputFile, String fileName) {
        if (!tempInputFile.delete()) {
            log.error("Failed to delete temporary file {}", fileName);
        }
    }

    public static String generateUniqueId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
