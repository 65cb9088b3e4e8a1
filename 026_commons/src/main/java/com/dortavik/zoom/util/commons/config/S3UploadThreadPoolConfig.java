/*
 * Supplies the ExecutorService that S3 transfers run on: a fixed pool whose thread count comes
 * from aws.s3.fileupload.executor.poolSize.
 */
package com.dortavik.zoom.util.commons.config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class S3UploadThreadPoolConfig {

  private static final Logger log = LoggerFactory.getLogger(S3UploadThreadPoolConfig.class);

  @Value("${aws.s3.fileupload.executor.poolSize}")
  private Integer poolSize;

  @Bean
  @Qualifier(value = "uploadPool")
  public ExecutorService uploadPool() {
    log.info("Initializing thread-pool of size {} for file uploads.", poolSize);
    // The pool keeps that many threads and queues extra tasks without bound; a missing property
    // fails startup and a non-positive size makes this call throw.
    return Executors.newFixedThreadPool(poolSize);
  }
}
