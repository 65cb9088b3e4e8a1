package com.dortavik.zoom.util.s3.service;

import com.dortavik.zoom.util.s3.exception.ZoomS3UploadException;

import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * Contract for storing a multipart file in a bucket under a key and returning the object's URL,
 * either with default access or marked public-read.
 */
public interface S3FileUploaderService {

  String uploadFileOnRestrictedReadAccessUrl(
      MultipartFile multipartFile, String bucketName, String filePath, Map<String, String> userMetadata)
      throws ZoomS3UploadException;

  String uploadFileOnPublicReadAccessUrl(
      MultipartFile multipartFile, String bucketName, String filePath, Map<String, String> userMetadata)
      throws ZoomS3UploadException;
}
