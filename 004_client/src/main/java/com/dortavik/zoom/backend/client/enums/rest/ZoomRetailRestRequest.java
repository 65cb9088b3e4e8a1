/*
 * Lists the retail REST calls the client can make. Each constant binds a path, an HTTP method, the
 * Jackson JavaType its response body is read into, and a retryEndpoint flag. Lombok generates the
 * four-argument constructor, in field order, and the getters through which callers read these
 * values.
 */
package com.dortavik.zoom.backend.client.enums.rest;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.backend.client.constants.ZoomResponseJavaTypes;
import com.dortavik.zoom.backend.client.constants.ZoomRestConstant;
import com.dortavik.zoom.util.rest.constants.ResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpMethod;

@Getter
@RequiredArgsConstructor
public enum ZoomRetailRestRequest implements RetryRestRequest {

  GET_BILLING_DETAILS("/operations/retail/billing", HttpMethod.POST,
      ZoomResponseJavaTypes.PAYMENT_DETAILS_DTO, true),
  GET_MICRO_MARKET_LIMIT("/operations/retail/getRetailPricingDetails", HttpMethod.POST,
      ZoomResponseJavaTypes.RETAIL_PRICING_RESPONSE_DTO, true),
  GET_BP_ID_FOR_PINCODE("/operations/retail/getBpIdForPincode", HttpMethod.GET,
      ResponseJavaTypes.LONG, true),
  /**
   * The path comes from ZoomRestConstant rather than a literal, so it follows any change to that
   * constant.
   */
  GET_RP_CLUSTER(ZoomRestConstant.GET_RP_CLUSTER, HttpMethod.GET,
      ResponseJavaTypes.LIST_STRING, true),
  /**
   * Both PUT collection calls pass false for retryEndpoint, while every GET and POST in this enum
   * passes true.
   */
  HANDLE_ADJUSTMENT_CHARGES("/operations/retail/collections/adjustment-charges", HttpMethod.PUT,
      ResponseJavaTypes.BOOLEAN, false),
  HANDLE_MANUAL_PLANT_CHARGES("/operations/retail/collections/manual-plant-charges", HttpMethod.PUT,
      ResponseJavaTypes.BOOLEAN, false);

  @NonNull
  private final String endpoint;

  @NonNull
  private final HttpMethod httpMethod;

  @NonNull
  private final JavaType returnType;

  private final boolean retryEndpoint;

}
