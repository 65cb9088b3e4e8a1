/*
 * Describes each remote call the client can make as an enum constant implementing
 * RetryRestRequest, carrying the endpoint path, HTTP method, the Jackson type for the response and
 * a retry flag. ErrorCorrectionServiceImpl picks one constant per call and hands it to
 * RestService.executeRest. The values are fixed when the enum class loads and only read afterwards
 * through the getters.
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

  HEALTH_CHECK("/health", HttpMethod.GET, ResponseJavaTypes.BOOLEAN, true),
  POST_MEASURED_VALUES("/qc", HttpMethod.POST, ResponseJavaTypes.BOOLEAN, true),
  /**
   * Built with TypeFactory because a generic map type cannot be written as a class literal; the
   * response is typed as Map<Property, Integer>.
   */
  GET_COUNT_BY_ENTITY_TYPE_AND_ENTITY_ID("/qc/count", HttpMethod.GET,
      TypeFactory.defaultInstance().constructMapType(Map.class, Property.class,
          Integer.class) , true);

  @NonNull
  private String endpoint;
  @NonNull
  private HttpMethod httpMethod;
  @NonNull
  private JavaType returnType;
  /**
   * Every constant declared here sets this to true.
   */
  private boolean retryEndpoint;

  QcRetryRestRequest(@NonNull final String endpoint,
                              @NonNull final HttpMethod httpMethod,
                              @NonNull final JavaType returnType,
                              final boolean retryEndpoint) {
    // A null here throws during enum class initialisation, so one bad constant stops the whole
    // enum from loading.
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
  public String getEndpoint() {
    return endpoint;
  }

  @NonNull
  public HttpMethod getHttpMethod() {
    return httpMethod;
  }

  @NonNull
  public JavaType getReturnType() {
    return returnType;
  }

  public boolean isRetryEndpoint() {
    return retryEndpoint;
  }
}
