/*
 * Creates the fixed-size executor that S3ClientConfig hands to its TransferManager, sized from the
 * poolSize property.
 */
package com.dortavik.zoom.common.config;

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
    @Qualifier("uploadPool")
    public ExecutorService uploadPool() {
        log.info("Initializing thread-pool of size {} for file uploads.", poolSize);
        // A fixed pool keeps poolSize threads and queues further tasks; a pool size of zero or
        // less makes startup fail with IllegalArgumentException.
        return Executors.newFixedThreadPool(poolSize);
    }
}
