/*
 * Describes each remote call the error-correction client can make: its path, HTTP method, the
 * Jackson type the response is read into and a retry flag, all exposed through the
 * RetryRestRequest getters. The service implementation passes one constant per call to
 * RestService.executeRest. Because the constructor checks its arguments, a constant built with a
 * null value fails as soon as the enum is first loaded.
 */
package com.dortavik.zoom.error.correction.client.enums;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.dortavik.zoom.util.rest.constants.ResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.lang.NonNull;

public enum QcRetryRestRequest implements RetryRestRequest {

  HEALTH_CHECK(
      "/health",
      HttpMethod.GET,
      ResponseJavaTypes.BOOLEAN,
      true),
  POST_MEASURED_VALUES(
      "/qc",
      HttpMethod.POST,
      ResponseJavaTypes.BOOLEAN,
      true),
  /**
   * A parameterised Map needs a JavaType built through Jackson's TypeFactory to keep its String
   * key and value types, which a plain Class cannot carry.
   */
  GET_COUNT_BY_ENTITY_TYPE_AND_ENTITY_ID(
      "/qc/count",
      HttpMethod.GET,
      TypeFactory.defaultInstance().constructMapType(Map.class, String.class, String.class),
      true);


  @NonNull private String endpoint;
  @NonNull private HttpMethod httpMethod;
  @NonNull private JavaType returnType;
  private boolean retryEndpoint;

  QcRetryRestRequest(
      @NonNull final String endpoint,
      @NonNull final HttpMethod httpMethod,
      @NonNull final JavaType returnType,
      final boolean retryEndpoint) {
    // Spring's @NonNull is only a marker, so these checks do the enforcing, and a failure aborts
    // the enum's initialisation.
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

  @NonNull
  @Override
  public String getEndpoint() {
    return this.endpoint;
  }

  @NonNull
  @Override
  public HttpMethod getHttpMethod() {
    return this.httpMethod;
  }

  @NonNull
  @Override
  public JavaType getReturnType() {
    return this.returnType;
  }

  @Override
  public boolean isRetryEndpoint() {
    return retryEndpoint;
  }
}
