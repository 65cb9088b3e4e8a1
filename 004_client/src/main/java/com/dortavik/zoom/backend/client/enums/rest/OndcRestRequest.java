/*
 * Lists each backend call that OndcServiceImpl makes. Each entry pairs a path, an HTTP method, the
 * Jackson JavaType for the response and a retry flag, and is passed to the rest client as a
 * RetryRestRequest. All six entries use POST and set the retry flag to true.
 */
package com.dortavik.zoom.backend.client.enums.rest;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.backend.client.constants.ZoomResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;

import org.springframework.http.HttpMethod;

@AllArgsConstructor
@Getter
public enum OndcRestRequest implements RetryRestRequest {
  VALIDATE_REQUEST(
      "/operations/consignments/validate/v2",
      HttpMethod.POST,
      ZoomResponseJavaTypes.VALIDATE_REQUEST,
      true),

  RETAIL_PRICING_DETAILS(
      "/operations/retail/getRetailPricingDetails",
      HttpMethod.POST,
      ZoomResponseJavaTypes.RETAIL_PRICING_DETAILS,
      true),

  RETAIL_BILLING(
      "/operations/retail/billing",
      HttpMethod.POST,
      ZoomResponseJavaTypes.RETAIL_BILLING,
      true),

  SAVE_CONSIGNOR_CONSIGNEE_ADDRESS(
      "/master/client_address/saveConsignorConsigneeAddress",
      HttpMethod.POST,
      ZoomResponseJavaTypes.BULK_CHECK_SIMILAR_ADDRESS_RESPONSE_DTO,
      true),

  /**
   * String.format yields "/operations/consignments/cancel/cnote/{cnote}". cancelOndcOrder fills
   * that placeholder through the map key "cnote", so the two names must stay equal.
   */
  CANCEL_ORDER(
      String.format("/operations/consignments/cancel/cnote/{%s}", "cnote"),
      HttpMethod.POST,
      ZoomResponseJavaTypes.ONDC_CANCEL_ORDER_RESPONSE_DTO,
      true),

  POPULATE_PAYMENT_DETAILS(
      "/paymentDetails/update",
      HttpMethod.POST,
      ZoomResponseJavaTypes.CN_DTO,
      true),
  /**
   * The lone semicolon ends the constant list, so a new entry can go above it without editing the
   * previous line.
   */
  ;

  @NonNull
  private final String endpoint;

  @NonNull
  private final HttpMethod httpMethod;

  @NonNull
  private final JavaType returnType;

  private final boolean retryEndpoint;
}
