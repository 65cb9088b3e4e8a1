/*
 * Describes each call to the error-correction REST service as an endpoint path, an HTTP method,
 * the Jackson type the response is read into, and a flag saying whether the call may be retried. A
 * RestService receives a constant and reads these values through the RetryRestRequest getters. The
 * constructor rejects null values, so every constant carries all three non-flag values.
 */
package com.dortavik.zoom.error.correction.client.enums;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.dortavik.zoom.error.correction.client.dto.ConsignmentQcDataResponseDTO;
import com.dortavik.zoom.util.rest.constants.ResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.lang.NonNull;

public enum QcRetryRestRequest implements RetryRestRequest {
  HEALTH_CHECK("/health", HttpMethod.GET, ResponseJavaTypes.BOOLEAN, true),

  /**
   * This is the only POST request and the only one with the retry flag off.
   */
  POST_MEASURED_VALUES("/qc",
                         HttpMethod.POST, ResponseJavaTypes.BOOLEAN, false),

  /**
   * The response is read as a map from Property to Integer, giving one count per property.
   */
  GET_COUNT_BY_ENTITY_TYPE_AND_ENTITY_ID(
      "/qc/count",
      HttpMethod.GET, ResponseJavaTypes.TYPE_FACTORY.constructMapType(Map.class, Property.class, Integer
          .class), true),

  GET_CONSIGNMENT_QC_DATA_BY_ID("/consignment/qc",
                         HttpMethod.GET, TypeFactory.defaultInstance().constructType
      (ConsignmentQcDataResponseDTO.class), true);

  @NonNull
  private String endpoint;

  @NonNull
  private HttpMethod httpMethod;

  @NonNull
  private JavaType returnType;

  private boolean retryEndpoint;

  QcRetryRestRequest(@NonNull String endpoint,
                       @NonNull HttpMethod httpMethod,
                       @NonNull JavaType returnType,
                       boolean retryEndpoint) {
    // The @NonNull annotations check nothing at run time; these tests make a null argument fail
    // while the enum class initialises.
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

  @Override
  @NonNull
  public String getEndpoint() {
    return endpoint;
  }

  @Override
  @NonNull
  public HttpMethod getHttpMethod() {
    return httpMethod;
  }

  @Override
  @NonNull
  public JavaType getReturnType() {
    return returnType;
  }

  @Override
  public boolean isRetryEndpoint() {
    return retryEndpoint;
  }
}
