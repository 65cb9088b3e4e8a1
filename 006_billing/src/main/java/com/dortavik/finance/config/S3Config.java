package com.dortavik.finance.config;

import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.StringUtils;

/**
 * The S3 client of the finance services, on the same aws.s3.config.* properties as the zoom S3
 * library: AWS in the region, or the S3-compatible server at aws.s3.config.endpoint (e.g. the
 * stand-in in stubs/s3-server). Credentials come from the default AWS provider chain.
 */
@Configuration
public class S3Config {

  @Value("${aws.s3.config.region:ap-southeast-1}")
  private String region;

  @Value("${aws.s3.config.endpoint:}")
  private String endpoint;

  @Value("${aws.s3.config.path.style.access:false}")
  private boolean pathStyleAccess;

  @Bean
  public AmazonS3 s3Client() {
    AmazonS3ClientBuilder builder = AmazonS3ClientBuilder.standard().withPathStyleAccessEnabled(pathStyleAccess);
    if (StringUtils.isEmpty(endpoint)) {
      return builder.withRegion(region).build();
    }
    return builder.withEndpointConfiguration(new EndpointConfiguration(endpoint, region)).build();
  }
}
