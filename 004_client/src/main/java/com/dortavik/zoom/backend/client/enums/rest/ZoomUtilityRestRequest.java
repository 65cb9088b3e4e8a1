/*
 * Lists the utility REST calls for barcodes and cnote values. Each binds a path, HTTP method,
 * response JavaType and retryEndpoint flag, which Lombok's generated constructor stores and its
 * getters expose.
 */
package com.dortavik.zoom.backend.client.enums.rest;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.backend.client.constants.ZoomResponseJavaTypes;
import com.dortavik.zoom.util.rest.constants.ResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpMethod;

@Getter
@RequiredArgsConstructor
public enum ZoomUtilityRestRequest implements RetryRestRequest {

  GET_SYSTEM_GENERATED_BARCODES("/utils/barcodes/system-generated", HttpMethod.POST,
      ZoomResponseJavaTypes.BARCODE_PRINT_DTO, true),

  // pre-issue APIs
  PRE_ISSUE_CNOTES("/utils/cnote/pre-issue", HttpMethod.POST, ResponseJavaTypes.LIST_STRING, false),
  /**
   * Shares its path with PRE_ISSUE_CNOTES, so only the HTTP method (GET here, POST there) tells
   * the two apart. PRE_ISSUE_CNOTES is the only entry in this enum with retryEndpoint false.
   */
  GET_ALREADY_ISSUED_PRE_ISSUE_CNOTES("/utils/cnote/pre-issue", HttpMethod.GET,
      ResponseJavaTypes.LIST_STRING, true),
  GET_RANDOM_UNIQUE_CNOTE("/utils/cnote", HttpMethod.GET,
      ResponseJavaTypes.STRING, true),
  GET_SEQUENTIAL_CNOTE_BY_CLIENT_CODE("/utils/cnote/sequential", HttpMethod.GET,
      ResponseJavaTypes.STRING, true);

  @NonNull
  private final String endpoint;

  @NonNull
  private final HttpMethod httpMethod;

  @NonNull
  private final JavaType returnType;

  private final boolean retryEndpoint;
}
