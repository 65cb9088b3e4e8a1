/*
 * Adds the service name to every outgoing request as the X-User-Agent header, then passes the
 * request down the chain.
 */
package com.dortavik.zoom.util.rest.interceptors;

import java.io.IOException;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

/**
 * Names the calling service on every outgoing request in the X-User-Agent header.
 */
public class XUserAgentInterceptor implements ClientHttpRequestInterceptor {

  public static final String X_USER_AGENT = "X-User-Agent";

  private final String serviceName;

  public XUserAgentInterceptor(String serviceName) {
    this.serviceName = serviceName;
  }

  @Override
  public ClientHttpResponse intercept(HttpRequest request, byte[] body,
      ClientHttpRequestExecution execution) throws IOException {
    // set replaces any X-User-Agent value already on the request rather than adding a second one.
    request.getHeaders().set(X_USER_AGENT, serviceName);
    // Continues the chain; without this call the request would never be sent.
    return execution.execute(request, body);
  }
}
