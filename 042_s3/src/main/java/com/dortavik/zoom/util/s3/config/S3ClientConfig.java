/*
 * Builds the S3 client and the TransferManager as Spring beans from properties. The client targets
 * AWS in the configured region unless an endpoint is set. The TransferManager uploads through that
 * client and runs its work on the injected upload executor.
 */
package com.dortavik.zoom.util.s3.config;

import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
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
import org.springframework.util.StringUtils;

@Configuration
@Slf4j
public class S3ClientConfig {

  /**
   * Injected through the constructor and handed out by the executor factory below, so all
   * TransferManager threads come from this one shared pool.
   */
  private final ExecutorService uploadPool;

  @Value("${aws.s3.config.region:ap-southeast-1}")
  private String region;

  /**
   * Size in bytes above which the TransferManager splits an upload into parallel parts; defaults
   * to 5248000.
   */
  @Value("${aws.s3.multipart.threshold.size.bytes:5248000}")
  private Long multipartUploadThresholdSizeBytes;

  /**
   * An S3-compatible server to use instead of AWS (e.g. the stand-in in stubs/s3-server); unset means
   * AWS in the configured region.
   */
  @Value("${aws.s3.config.endpoint:}")
  private String endpoint;

  /**
   * When true, the bucket name goes in the URL path instead of the host name, which S3-compatible
   * servers often need.
   */
  @Value("${aws.s3.config.path.style.access:false}")
  private boolean pathStyleAccess;

  @Bean
  public AmazonS3 s3Client() {
    AmazonS3ClientBuilder builder = AmazonS3ClientBuilder.standard().withPathStyleAccessEnabled(pathStyleAccess);
    // An empty or missing endpoint selects AWS by region; otherwise the region is passed with the
    // endpoint as its signing region.
    if (StringUtils.isEmpty(endpoint)) {
      return builder.withRegion(region).build();
    }
    return builder.withEndpointConfiguration(new EndpointConfiguration(endpoint, region)).build();
  }

  @Bean
  public TransferManager transferManager() {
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
