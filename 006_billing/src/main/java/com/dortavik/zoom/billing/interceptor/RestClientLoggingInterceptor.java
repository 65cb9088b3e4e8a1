/*
 * Logs the target URI of each outgoing HTTP client request and then lets it proceed.
 */
package com.dortavik.zoom.billing.interceptor;

import java.io.IOException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.stereotype.Component;

/**
 * This interceptor is used to log the HTTP request
 */
@Component
@Slf4j
public class RestClientLoggingInterceptor implements ClientHttpRequestInterceptor {

  @Override
  public ClientHttpResponse intercept(HttpRequest request, byte[] body,
      ClientHttpRequestExecution execution) throws IOException {
    log.info("Executing Http - {}", request.getURI());
    // Headers and body are not logged; the request and body pass to the next execution step as
    // given, and its response is returned.
    return execution.execute(request, body);
  }
}
