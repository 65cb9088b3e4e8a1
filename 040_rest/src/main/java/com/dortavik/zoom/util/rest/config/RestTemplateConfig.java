/*
 * Defines a Spring bean named zoomUtilsRestTemplate: a RestTemplate on a JDK connection request
 * factory with a configured read timeout, plus one interceptor built from the service name.
 */
package com.dortavik.zoom.util.rest.config;

import com.dortavik.zoom.util.rest.interceptors.XUserAgentInterceptor;

import java.util.Collections;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

@Configuration
public class RestTemplateConfig {

  /**
   * Has no default, so this placeholder must resolve or the configuration cannot be created.
   */
  @Value("${service.name}")
  private String serviceName;

  /**
   * Defaults to 30000 ms when unset, and only limits reading the response.
   */
  @Value("${zoom.utils.rest.read.timeout.millis:30000}")
  private Integer requestReadTimeOut;

  @Bean("zoomUtilsRestTemplate")
  public RestTemplate getRestTemplate() {
    RestTemplate restTemplate = new RestTemplate();
    SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
    requestFactory.setReadTimeout(requestReadTimeOut);
    restTemplate.setRequestFactory(requestFactory);
    // The single-element list makes this interceptor the only one on the template.
    restTemplate.setInterceptors(Collections.singletonList(new XUserAgentInterceptor(serviceName)));
    return restTemplate;
  }
}
