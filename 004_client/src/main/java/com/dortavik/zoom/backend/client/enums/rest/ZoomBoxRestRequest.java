/*
 * Groups the box lookups and one status update as constants. Each constant pairs a relative
 * endpoint with an HTTP method, a Jackson JavaType describing the result, such as a single box, a
 * list or a barcode map, and a retry flag. Lombok builds the constructor from the fields in
 * declaration order and adds a null check for each @NonNull field.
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
public enum ZoomBoxRestRequest implements RetryRestRequest {

  GET_BOX_FROM_BARCODE(ZoomRestConstant.GET_BOX_FROM_BARCODE, HttpMethod.GET,
      ZoomResponseJavaTypes.BOX, true),
  /**
   * Four constants use POST here, this one among them, and the rest use GET.
   */
  GET_BARCODE_TO_BOX_MAP("/wms/box/getBarcodeToBoxMap", HttpMethod.POST,
      ZoomResponseJavaTypes.BARCODE_BOX_MAP, true),
  GET_BOXES_FROM_CNOTE(ZoomRestConstant.GET_BOXES_FROM_CNOTE, HttpMethod.GET,
      ZoomResponseJavaTypes.LIST_BOX, true),
  GET_BOXES_FROM_BARCODES("/wms/box/getBoxesFromBarcodes", HttpMethod.POST,
      ZoomResponseJavaTypes.LIST_BOX, true),
  GET_BOXES_FROM_CNOTE_LIST("/wms/box/getBoxesFromCnoteList", HttpMethod.POST,
      ZoomResponseJavaTypes.LIST_BOX, true),
  GET_BOXES_FROM_MANIFEST_ID(ZoomRestConstant.GET_BOXES_FROM_MANIFEST_ID, HttpMethod.GET,
      ZoomResponseJavaTypes.LIST_BOX, true),
  /**
   * This is the only constant here with retryEndpoint false, and the only one returning
   * ResponseJavaTypes.BOOLEAN.
   */
  UPDATE_BOX_STATUS("/wms/consignment/boxes/updateStatus", HttpMethod.POST,
      ResponseJavaTypes.BOOLEAN, false),
  /**
   * This call returns ZoomResponseJavaTypes.OBJECT rather than a box list or map as its neighbours
   * do.
   */
  GET_INCOMING_SMALL_BOXES_AND_LARGE_BOXES_IN_TRIP_AT_LOCATION(
      "/wms/consignment/getIncomingSmallBoxesAndLargeBoxesInTripAtLocation",
      HttpMethod.GET, ZoomResponseJavaTypes.OBJECT, true),
  GET_BOX_BY_TASK_TYPE_AND_TRIP_AND_LOCATION(
      "/wms/consignment/getBoxesByTaskTypeAndTripAndLocation", HttpMethod.GET,
      ZoomResponseJavaTypes.LIST_BOX, true);

  @NonNull
  private final String endpoint;

  @NonNull
  private final HttpMethod httpMethod;

  @NonNull
  private final JavaType returnType;

  private final boolean retryEndpoint;

}
