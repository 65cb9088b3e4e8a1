/*
 * Contract for sending an uploaded file to an S3 bucket and path, returning a string for the
 * stored object.
 */
package com.dortavik.zoom.util.commons.service;

import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface S3FileUploaderService {

  String upload(MultipartFile multipartFile,
                String bucketName,
                String filePath,
                Map<String, String> objectMetaData,
                boolean isPublicRead);
}
