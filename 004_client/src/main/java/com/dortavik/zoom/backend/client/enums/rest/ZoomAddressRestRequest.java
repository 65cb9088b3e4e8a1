/*
 * Lists the client address calls as constants, each fixing an endpoint path, HTTP method, Jackson
 * JavaType and retry flag. Lombok's @AllArgsConstructor takes these in field declaration order,
 * and @NonNull makes it reject nulls, so a bad constant fails when the enum class loads.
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
public enum ZoomAddressRestRequest implements RetryRestRequest {

  /**
   * The path comes from ZoomRestConstant rather than a literal, so changing that constant moves
   * this call as well.
   */
  GET_CLIENT_ADDRESS_BY_ID(ZoomRestConstant.GET_CLIENT_ADDRESS_BY_ID,
      HttpMethod.GET, ZoomResponseJavaTypes.CLIENT_ADDRESS_DTO, true),
  /**
   * This is the only constant here passing false for retryEndpoint, and the other three pass true.
   */
  SAVE_ADDRESS_IF_NOT_EXIST("/master/client_address/saveAddressIfNotExist",
      HttpMethod.POST, ZoomResponseJavaTypes.CHECK_SIMILAR_ADDRESS_DTO, false),
  GET_CLIENT_ADDRESSES_BY_CLIENT_CODE_AND_CLIENT_ADDRESS_CODES(
      "/master/client_address/getByClientCodeAndClientAddressCodes",
      HttpMethod.POST, ZoomResponseJavaTypes.LIST_CLIENT_ADDRESS_DTO, true),
  GET_CLIENT_ADDRESSES_BY_CLIENT_CODES_AND_CLIENT_ADDRESS_CODES(
      "/master/client_address/getByClientCodesAndClientAddressCodes",
      HttpMethod.POST, ZoomResponseJavaTypes.MAP_OF_CLIENT_CODE_TO_CLIENT_ADDRESS_LIST,
      true);

  @NonNull
  private final String endpoint;

  @NonNull
  private final HttpMethod httpMethod;

  @NonNull
  private final JavaType returnType;

  private final boolean retryEndpoint;
}
