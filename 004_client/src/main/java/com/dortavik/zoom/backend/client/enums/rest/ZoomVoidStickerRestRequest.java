/*
 * Lists the void-sticker REST calls under /wms/void-sticker. Each constant gives the path, HTTP
 * method, response JavaType and retryEndpoint flag that Lombok's constructor stores and its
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
public enum ZoomVoidStickerRestRequest implements RetryRestRequest {

  REPLACE_VOID_STICKER("/wms/void-sticker/replace", HttpMethod.POST,
      ResponseJavaTypes.BOOLEAN, false),
  /**
   * The only constant here with retryEndpoint true. The other GET,
   * FETCH_DETAILS_FROM_VOID_STICKER, passes false and reads its response as a BOX.
   */
  FETCH_BARCODE_VOID_STICKERS("/wms/void-sticker/fetch-barcode-void-stickers", HttpMethod.GET,
      ZoomResponseJavaTypes.VOID_STICKER_DETAILS, true),
  FETCH_DETAILS_FROM_VOID_STICKER("/wms/void-sticker/details", HttpMethod.GET,
      ZoomResponseJavaTypes.BOX, false),
  SYNC_VOID_STICKERS("/wms/void-sticker/sync", HttpMethod.POST,
      ZoomResponseJavaTypes.VOID_STICKER_SYNC_RESULT, false);

  @NonNull
  private final String endpoint;

  @NonNull
  private final HttpMethod httpMethod;

  @NonNull
  private final JavaType returnType;

  private final boolean retryEndpoint;

}
