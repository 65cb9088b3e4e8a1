package com.dortavik.zoom.util.s3.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * One file of a zipped export: the entry name in the archive and the S3 URL of the object.
 */
@Getter
@ToString
@AllArgsConstructor
public class S3FileDto {

  private final String fileName;

  private final String s3Url;
}
