package com.dortavik.zoom.util.s3.config;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.TransferManagerBuilder;

import java.util.concurrent.ExecutorService;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@Slf4j
public class S3ClientConfig {

  private final ExecutorService uploadPool;

  /**
   * Falls back to ap-southeast-1 when the property is unset.
   */
  @Value("${aws.s3.config.region:ap-southeast-1}")
  private String region;

  /**
   * Uploads larger than this many bytes are split into parts; smaller ones go in a single request.
   */
  @Value("${aws.s3.multipart.threshold.size.bytes:5248000}")
  private Long multipartUploadThresholdSizeBytes;

  @Bean
  public AmazonS3 s3Client() {
    return AmazonS3ClientBuilder.standard().withRegion(region).build();
  }

  @Bean
  public TransferManager transferManager() {
    // Calling s3Client() here goes through the Spring configuration proxy, so the manager shares
    // the singleton client bean rather than building a second one; every part upload runs on the
    // injected pool.
    return TransferManagerBuilder.standard()
        .withS3Client(s3Client())
        .withMultipartUploadThreshold(multipartUploadThresholdSizeBytes)
        .withExecutorFactory(() -> uploadPool)
        .build();
  }

  @Autowired
  public S3ClientConfig(final ExecutorService uploadPool) {
    this.uploadPool = uploadPool;
  }
}
