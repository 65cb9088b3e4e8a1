package com.dortavik.distributed.config;

import com.dortavik.finance.context.UserContext;

import feign.RequestInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.http.HttpHeaders;
import org.springframework.util.StringUtils;

/**
 * Feign client configuration (named in @FeignClient(configuration = ...), so deliberately not a
 * scanned @Configuration): each request carries the bearer token of the user the current request
 * or event is handled for, taken from the UserContext. Calls made without a token (e.g. from a
 * Kafka consumer thread) go without the header.
 */
public class AuthorizationFeignClientConfig {

  @Bean
  public RequestInterceptor authorizationRequestInterceptor() {
    return template -> {
      String token = UserContext.current().getToken();
      if (StringUtils.hasText(token) && !template.headers().containsKey(HttpHeaders.AUTHORIZATION)) {
        template.header(HttpHeaders.AUTHORIZATION, "Bearer " + token);
      }
    };
  }
}
