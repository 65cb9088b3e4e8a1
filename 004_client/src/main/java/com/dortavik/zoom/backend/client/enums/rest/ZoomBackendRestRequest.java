/*
 * Catalogues the general backend calls, covering users, WhatsApp and chatbot TAT queries,
 * serviceability, properties and UTR rejection, as constants. Each constant carries an endpoint
 * path, an HTTP method, a Jackson JavaType for the returned value and a retry flag. The enum
 * implements RetryRestRequest, and Lombok generates one getter per field plus a constructor whose
 * arguments follow field order, so reordering the fields changes what every constant must pass.
 */
package com.dortavik.zoom.backend.client.enums.rest;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.backend.client.constants.ZoomResponseJavaTypes;
import com.dortavik.zoom.backend.client.constants.ZoomRestConstant;
import com.dortavik.zoom.util.rest.constants.ResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;

import org.springframework.http.HttpMethod;

@Getter
@AllArgsConstructor
public enum ZoomBackendRestRequest implements RetryRestRequest {

  GET_ACTIVE_PA_LIST_AT_CURRENT_OU("/master/user/pa-list", HttpMethod.GET,
      ZoomResponseJavaTypes.LIST_USER, true),
  GET_BLOCKED_CNOTE_TO_REASONS_MAP("/wms/consignment/getBlockedCnoteToReasonsMap",
      HttpMethod.POST, ZoomResponseJavaTypes.MAP_STRING_SET_STRING, true),
  /**
   * Both lookups by id share ZOOM_USER as return type, and each takes its path from
   * ZoomRestConstant.
   */
  GET_ZOOM_USER_BY_ZOOM_USER_ID(ZoomRestConstant.GET_ZOOM_USER_BY_ZOOM_USER_ID, HttpMethod.GET,
      ZoomResponseJavaTypes.ZOOM_USER, true),
  GET_ZOOM_USER_BY_USER_ID(ZoomRestConstant.GET_ZOOM_USER_BY_USER_ID, HttpMethod.GET,
      ZoomResponseJavaTypes.ZOOM_USER, true),
  GET_ZOOM_USER_BY_EMAIL_ID("/master/user/zoomUserByEmail", HttpMethod.GET,
      ZoomResponseJavaTypes.ZOOM_USER, true),
  GET_USER_BY_EMAIL_ID("/master/user/userByEmail", HttpMethod.GET, ZoomResponseJavaTypes.USER,
      true),
  /**
   * Scalar results such as STRING, LONG and BOOLEAN come from ResponseJavaTypes in the util
   * package, while Zoom DTO types come from ZoomResponseJavaTypes.
   */
  GET_BF_USER_CODE_BY_EMAIL("/master/user/bfUserOrgCodeByEmail", HttpMethod.GET,
      ResponseJavaTypes.STRING, true),
  GET_LOCATION_CODE_OF_BF_USER("/master/user/bfUser/locationCode", HttpMethod.GET,
      ResponseJavaTypes.STRING, true),
  GET_ZOOM_USER_WITH_EFFECTIVE_OU_MAPPINGS("/master/user/zoomUser/ouMappings", HttpMethod.GET,
      ZoomResponseJavaTypes.ZOOM_USER, true),
  GET_WHATSAPP_USER_DETAILS("/whatsappbot/user", HttpMethod.GET,
      ZoomResponseJavaTypes.WHATSAPP_USER, true),
  GET_TAT_AND_PRICING_WHATSAPP("/whatsappbot/tat-and-pricing", HttpMethod.GET,
      ZoomResponseJavaTypes.TAT_AND_PRICING, true),
  /**
   * This call shares the TAT_AND_PRICING return type with the WhatsApp variant above, so only the
   * path differs.
   */
  GET_TAT_AND_PRICING_CHATBOT("/chatbot/tat-and-pricing", HttpMethod.GET,
      ZoomResponseJavaTypes.TAT_AND_PRICING, true),
  CHECK_SERVICEABILITY(ZoomRestConstant.GET_SERVICEABILITY, HttpMethod.POST,
      ZoomResponseJavaTypes.SERVICEABLE_ROUTE, true),
  CHECK_PINCODE(ZoomRestConstant.CHECK_PINCODE, HttpMethod.POST,
      ZoomResponseJavaTypes.SERVICEABLE_PIN_CODE, true),
  GET_ZOOM_PROPERTY_BY_NAME(ZoomRestConstant.GET_ZOOM_PROPERTY_BY_NAME, HttpMethod.GET,
      ZoomResponseJavaTypes.ZOOM_PROPERTY_DTO, true),
  GET_USER_ID_BY_EMAIL("/master/user/idByEmail", HttpMethod.GET, ResponseJavaTypes.LONG, true),
  IS_LOCATION_TAGGED_BF("/master/user/isLocationTaggedBf", HttpMethod.GET,
      ResponseJavaTypes.BOOLEAN, true),
  /**
   * Even this PUT passes true, since every constant in this enum sets retryEndpoint to true.
   */
  REJECT_UTR_BANK_TRANSFER("/payment/bank-transfer/utr/reject", HttpMethod.PUT,
      ResponseJavaTypes.BOOLEAN, true),
  /**
   * Creates the PayNear zoom users that handovers are made to; answers a status text.
   */
  PAYNEAR_DUMMY_USER("/master/user/paynear/dummy-users", HttpMethod.POST,
      ResponseJavaTypes.STRING, true);

  @NonNull
  private final String endpoint;

  @NonNull
  private final HttpMethod httpMethod;

  @NonNull
  private final JavaType returnType;

  /**
   * The field is a primitive, so it gets no null check, yet each constant must still state it
   * explicitly.
   */
  private final boolean retryEndpoint;

}
