/*
 * Supplies the fixed-size executor that the TransferManager in S3ClientConfig uses for upload
 * work, sized by a property that defaults to ten.
 */
package com.dortavik.zoom.util.s3.config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@Slf4j
public class S3UploadThreadPoolConfig {

  @Value("${aws.s3.fileupload.executor.poolSize:10}")
  private Integer poolSize;

  @Bean
  @Qualifier("uploadPool")
  public ExecutorService uploadPool() {
    // Work beyond poolSize threads waits in the queue; a poolSize of zero or less makes this throw
    // IllegalArgumentException.
    return Executors.newFixedThreadPool(poolSize);
  }
}
