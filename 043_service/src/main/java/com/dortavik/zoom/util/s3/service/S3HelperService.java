/*
 * Declares two S3 operations: packing several objects from one bucket into ZIP archive bytes, and
 * reading one object's bytes.
 */
package com.dortavik.zoom.util.s3.service;

import com.dortavik.zoom.util.s3.dto.S3FileDto;
import com.dortavik.zoom.util.s3.exception.ZoomS3UploadException;

import java.util.List;

public interface S3HelperService {

    byte[] getZippedExport(List<S3FileDto> s3FileDtos, String bucketName) throws ZoomS3UploadException;

    byte[] getByteContentFromS3Url(String bucketName, String s3Url);
}
