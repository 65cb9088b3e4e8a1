package com.dortavik.zoom.util.s3.service;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;

/** Opens the library's Spring beans with the S3 client pointed at an S3-compatible endpoint. */
public final class S3Contexts {

  private S3Contexts() {
  }

  public static AnnotationConfigApplicationContext open(String endpoint) {
    // the stand-in does not check signatures, but the AWS client wants some credentials to sign with
    if (System.getProperty("aws.accessKeyId") == null) {
      System.setProperty("aws.accessKeyId", "local");
      System.setProperty("aws.secretKey", "local");
    }
    Map<String, Object> properties = new HashMap<>();
    properties.put("aws.s3.config.endpoint", endpoint);
    properties.put("aws.s3.config.path.style.access", "true");
    AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
    context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("s3", properties));
    context.scan("com.dortavik.zoom.util.s3");
    context.refresh();
    return context;
  }
}
