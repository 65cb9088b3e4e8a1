/*
 * Holds the client box dimension lookups, where each constant binds a GET endpoint taken from
 * ZoomRestConstant, a Jackson JavaType and a retry flag. Lombok supplies the getters and an
 * all-arguments constructor that null-checks the three @NonNull fields.
 */
package com.dortavik.zoom.backend.client.enums.rest;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.backend.client.constants.ZoomResponseJavaTypes;
import com.dortavik.zoom.backend.client.constants.ZoomRestConstant;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;

import org.springframework.http.HttpMethod;

@Getter
@AllArgsConstructor
public enum ZoomClientBoxRestRequest implements RetryRestRequest {

  GET_CLIENT_BOX_DIMENSION_BY_BOX_CODE(
      ZoomRestConstant.GET_CLIENT_BOX_DIMENSION_BY_BOX_CODE, HttpMethod.GET,
      ZoomResponseJavaTypes.CLIENT_BOX_DIMENSION_DTO, true),
  /**
   * Both list lookups share CLIENT_BOX_DIMENSIONS_LIST, so only their ZoomRestConstant paths tell
   * them apart.
   */
  GET_CLIENT_BOX_DIMENSIONS_FOR_BOX_CODES(ZoomRestConstant.GET_CLIENT_BOX_DIMENSIONS,
      HttpMethod.GET, ZoomResponseJavaTypes.CLIENT_BOX_DIMENSIONS_LIST, true),
  GET_CMS_BOX_DIMENSIONS(ZoomRestConstant.GET_CMS_BOX_DIMENSIONS, HttpMethod.GET,
      ZoomResponseJavaTypes.CLIENT_BOX_DIMENSIONS_LIST, true);

  @NonNull
  private final String endpoint;

  @NonNull
  private final HttpMethod httpMethod;
  @NonNull
  private final JavaType returnType;

  /**
   * All three constants pass true.
   */
  private final boolean retryEndpoint;

}
