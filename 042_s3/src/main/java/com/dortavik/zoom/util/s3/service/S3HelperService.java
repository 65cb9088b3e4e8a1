package com.dortavik.zoom.util.s3.service;

import com.dortavik.zoom.util.s3.dto.S3FileDto;
import com.dortavik.zoom.util.s3.exception.ZoomS3UploadException;

import java.util.List;

/**
 * Contract for fetching listed S3 files and returning them as one zip archive in memory.
 */
public interface S3HelperService {

  byte[] getZippedExport(List<S3FileDto> s3FileDtos, String bucketName) throws ZoomS3UploadException;
}
