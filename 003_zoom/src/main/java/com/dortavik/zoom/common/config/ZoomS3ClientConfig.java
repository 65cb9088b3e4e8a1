/*
 * Builds the AmazonS3 client from region and static key properties, and a TransferManager that
 * uses that client and runs its transfers on the shared upload thread pool bean. The credentials
 * object reads the injected key fields each time the SDK asks for them, so they hold whatever
 * Spring put into the fields.
 */
package com.dortavik.zoom.common.config;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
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
public class ZoomS3ClientConfig {

  private static final Logger log = LoggerFactory.getLogger(ZoomS3ClientConfig.class);
  private final ExecutorService uploadPool;
  @Value("${aws.s3.config.region}")
  private String region;
  @Value("${aws.s3.accessKey}")
  private String accessKey;
  @Value("${aws.s3.secretKey}")
  private String secretKey;

  @Autowired
  public ZoomS3ClientConfig(ExecutorService uploadPool) {
    this.uploadPool = uploadPool;
  }

  @Bean
  public AmazonS3 s3Client() {
    log.info("Initializing Amazon AWS S3 client.");
    return AmazonS3ClientBuilder.standard().withRegion(region)
        .withCredentials(new AWSStaticCredentialsProvider(new AWSCredentials() {
          @Override
          public String getAWSAccessKeyId() {
            // Reads the outer instance's field, so the value is whatever Spring injected into this
            // configuration.
            return ZoomS3ClientConfig.this.accessKey;
          }

          @Override
          public String getAWSSecretKey() {
            return ZoomS3ClientConfig.this.secretKey;
          }
        })).build();
  }

  @Bean
  public TransferManager transferManager() {
    // Inside a @Configuration class, calling s3Client() returns the container's bean, not a second
    // client. Uploads of 5 * 1024 * 1025 = 5,248,000 bytes or more are split into multipart
    // uploads, and the factory hands the same uploadPool to the TransferManager each time.
    return TransferManagerBuilder.standard().withS3Client(s3Client())
        .withMultipartUploadThreshold((long) (5 * 1024 * 1025)).withExecutorFactory(()
        -> uploadPool).build();
  }

}
