/*
 * Describes each call the client makes to the error-correction service: its relative path, its
 * HTTP method, the Jackson type its response is read into, and a retry flag. The shared rest
 * service receives one of these constants and reads these values through the accessors that
 * Lombok's @Getter generates.
 */
package com.dortavik.zoom.error.correction.client.enums;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.util.rest.constants.ResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import lombok.Getter;
import org.springframework.http.HttpMethod;
import org.springframework.lang.NonNull;

@Getter
public enum QcRetryRestRequest implements RetryRestRequest {
  /**
   * Both constants read the response as a Boolean and set the retry flag to true; they differ only
   * in path and method.
   */
  HEALTH_CHECK("/health", HttpMethod.GET,
      ResponseJavaTypes.BOOLEAN, true),
  POST_MEASURED_VALUES("/qc", HttpMethod.POST,
      ResponseJavaTypes.BOOLEAN, true);


  @NonNull
  private String endpoint;
  @NonNull
  private HttpMethod httpMethod;
  @NonNull
  private JavaType returnType;
  private boolean retryEndpoint;

  QcRetryRestRequest(
      @NonNull final String endpoint,
      @NonNull final HttpMethod httpMethod,
      @NonNull final JavaType returnType,
      final boolean retryEndpoint) {
    // The annotations alone do not reject null at runtime, so these checks do. A null argument on
    // any constant makes enum initialisation fail, naming the missing field.
    if (endpoint == null) {
      throw new NullPointerException("endpoint is marked non-null but is null");
    }
    if (httpMethod == null) {
      throw new NullPointerException("httpMethod is marked non-null but is null");
    }
    if (returnType == null) {
      throw new NullPointerException("returnType is marked non-null but is null");
    }
    this.endpoint = endpoint;
    this.httpMethod = httpMethod;
    this.returnType = returnType;
    this.retryEndpoint = retryEndpoint;
  }
}
