/*
 * Enumerates the client and client-user master calls as constants. Each constant binds an endpoint
 * path, either a literal or one taken from ZoomRestConstant, to an HTTP method, a Jackson JavaType
 * and a retry flag. Lombok generates the getters and a constructor in field order that rejects
 * null for the three @NonNull fields; all eight calls here use GET.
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
public enum ZoomClientRestRequest implements RetryRestRequest {

  GET_CLIENT_VAS_DETAILS_BY_CLIENT_ID("/master/vasDetails/byClientId", HttpMethod.GET,
      ZoomResponseJavaTypes.LIST_CLIENT_VAS_DETAIL_DTO, true),
  GET_CLIENT_BY_CLIENT_CODE("/master/client/getClientByCode", HttpMethod.GET,
      ZoomResponseJavaTypes.CLIENT_DTO, true),
  GET_CLIENT_WITH_SPOC_EMAILS(ZoomRestConstant.GET_CLIENT_WITH_SPOC_EMAILS, HttpMethod.GET,
      ZoomResponseJavaTypes.CLIENT_DTO, true),
  /**
   * This returns LIST_STRING, as do GET_ACTIVE_CLIENT_CODES and GET_CLIENT_USER_CODES, while the
   * two lookups above return CLIENT_DTO.
   */
  GET_CLIENT_BY_ORGANISATION_CODE("/master/client/organizationId/clientCodes", HttpMethod.GET,
      ZoomResponseJavaTypes.LIST_STRING, true),
  GET_ACTIVE_CLIENT_CODES("/master/client/codes", HttpMethod.GET,
      ZoomResponseJavaTypes.LIST_STRING, true),
  /**
   * The BOOLEAN and STRING types here come from ZoomResponseJavaTypes, not the util
   * ResponseJavaTypes used in sibling enums.
   */
  IS_USER_CLIENT_USER(ZoomRestConstant.IS_USER_CLIENT_USER, HttpMethod.GET,
      ZoomResponseJavaTypes.BOOLEAN, true),
  GET_CLIENT_USER_CODES("/master/client_user/user-codes", HttpMethod.GET,
      ZoomResponseJavaTypes.LIST_STRING, true),
  GET_CLIENT_USER_CODE("/master/client_user/email/user-code", HttpMethod.GET,
      ZoomResponseJavaTypes.STRING, true);

  @NonNull
  private final String endpoint;

  @NonNull
  private final HttpMethod httpMethod;

  @NonNull
  private final JavaType returnType;

  /**
   * Every constant in this enum passes true.
   */
  private final boolean retryEndpoint;

}
