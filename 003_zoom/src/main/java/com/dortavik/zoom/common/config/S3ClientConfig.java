/*
 * Builds the Spring-managed Amazon S3 client and a TransferManager that runs its transfers on the
 * shared upload executor injected through the constructor. The region and key properties are
 * injected into fields, and the S3 client reads them when the bean is built, so both beans depend
 * on those properties being set.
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
public class S3ClientConfig {

    private static final Logger log = LoggerFactory.getLogger(S3ClientConfig.class);

    private final ExecutorService uploadPool;

    @Value("${aws.s3.config.region}")
    private String region;

    @Value("${aws.s3.accessKey}")
    private String accessKey;

    @Value("${aws.s3.secretKey}")
    private String secretKey;

    @Autowired
    public S3ClientConfig(final ExecutorService uploadPool) {
        this.uploadPool = uploadPool;
    }

    @Bean
    public AmazonS3 s3Client() {
        log.info("Initializing Amazon AWS S3 client.");
        // The anonymous credentials object returns the injected access and secret key fields each
        // time it is asked, and it is wrapped in a static provider rather than a refreshing
        // credentials chain.
        return AmazonS3ClientBuilder.
                standard().withRegion(region).
                withCredentials(new AWSStaticCredentialsProvider(new AWSCredentials() {
                    @Override
                    public String getAWSAccessKeyId() {
                        return accessKey;
                    }

                    @Override
                    public String getAWSSecretKey() {
                        return secretKey;
                    }
                })).build();
    }

    @Bean
    public TransferManager transferManager() {
        TransferManagerBuilder transferManagerBuilder = TransferManagerBuilder.standard();
        return transferManagerBuilder
                .withS3Client(s3Client())
                .withMultipartUploadThreshold(5248000L)
                .withExecutorFactory(() -> uploadPool)
                .build();
    }

}
