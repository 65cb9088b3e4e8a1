/*
 * Builds the Spring beans for talking to S3: a client bound to the region in aws.s3.config.region,
 * and a TransferManager that reuses that client and runs its transfers on the injected upload
 * thread pool. The pool arrives through the constructor, so it must exist as a bean before this
 * configuration is created.
 */
package com.dortavik.zoom.util.commons.config;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.TransferManagerBuilder;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class S3ClientConfig {

  private static final Logger log = LoggerFactory.getLogger(S3ClientConfig.class);

  private final ExecutorService uploadPool;

  @Value("${aws.s3.config.region}")
  private String region;

  @Bean
  public AmazonS3 s3Client() {
    log.info("Initializing Amazon AWS S3 client.");
    return AmazonS3ClientBuilder
        .standard()
        .withRegion(region)
        .build();
  }

  @Bean
  public TransferManager transferManager() {
    return TransferManagerBuilder
        .standard()
        .withS3Client(s3Client())
        .withMultipartUploadThreshold(5248000L)
        .withExecutorFactory(() -> uploadPool)
        .build();
  }

  @Autowired
  public S3ClientConfig(ExecutorService uploadPool) {
    this.uploadPool = uploadPool;
  }
}
