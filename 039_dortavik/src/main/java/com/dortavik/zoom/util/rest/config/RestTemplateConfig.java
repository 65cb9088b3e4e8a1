/*
 * Builds the RestTemplate bean qualified as "zoomUtilsRestTemplate", giving it a read timeout from
 * configuration, per-request timing metrics and an XUserAgentInterceptor carrying the service
 * name. The builder and meter registry it needs are declared as beans here and injected into
 * getRestTemplate.
 */
package com.dortavik.zoom.util.rest.config;

import com.dortavik.zoom.util.rest.interceptors.XUserAgentInterceptor;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.simple.SimpleMeterRegistry;

import java.util.Collections;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.actuate.metrics.web.client.DefaultRestTemplateExchangeTagsProvider;
import org.springframework.boot.actuate.metrics.web.client.MetricsRestTemplateCustomizer;
import org.springframework.boot.actuate.metrics.web.client.RestTemplateExchangeTagsProvider;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.boot.web.client.RestTemplateCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * This spring configuration is responsible for creating a rest template instance. The template
 * adds an {@link XUserAgentInterceptor} built from the spring service.name property. The
 * connection read timeout can be set by the "zoom.utils.rest.read.timeout.millis" property or
 * defaults to 120 seconds if one has not been declared.
 */
@Configuration
public class RestTemplateConfig {

  /**
   * No default is given, so the context fails to start if service.name cannot be resolved.
   */
  @Value("${service.name}")
  private String serviceName;

  @Value("${zoom.utils.rest.read.timeout.millis:120000}")
  private Integer requestReadTimeOut;

  @Bean
  public RestTemplateBuilder restTemplateBuilder() {
    return new RestTemplateBuilder();
  }

  @Bean
  public MeterRegistry meterRegistry() {
    // Holds meters in memory only, so the recorded timings are not exported anywhere by this
    // class.
    return new SimpleMeterRegistry();
  }

  @Bean
  @Qualifier("zoomUtilsRestTemplate")
  public RestTemplate getRestTemplate(RestTemplateBuilder restTemplateBuilder, MeterRegistry meterRegistry) {
    // Only the read timeout is set; the connect timeout keeps the factory's default.
    SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
    requestFactory.setReadTimeout(requestReadTimeOut);
    RestTemplateExchangeTagsProvider restTemplateExchangeTagsProvider =
        new DefaultRestTemplateExchangeTagsProvider();
    // Each exchange is timed under this name, with tags taken from the default tags provider.
    String metricName = "http.client.requests";
    // The supplier hands back the same factory object on every build; interceptors replaces any
    // interceptors already on the builder, while additionalCustomizers appends to existing
    // customizers.
    return restTemplateBuilder
        .requestFactory(() -> requestFactory)
        .additionalCustomizers(new RestTemplateCustomizer[]{new MetricsRestTemplateCustomizer(
            meterRegistry, restTemplateExchangeTagsProvider, metricName)})
        .interceptors(Collections.singletonList(new XUserAgentInterceptor(serviceName))).build();
  }
}
