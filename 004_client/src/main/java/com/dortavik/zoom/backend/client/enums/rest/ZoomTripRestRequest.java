/*
 * Lists the trip, manifest and task REST calls the client makes, mostly under /wms. Each constant
 * pairs a path and HTTP method with the Jackson JavaType the response body is read as, plus a
 * retryEndpoint flag. Lombok builds the constructor from the four fields in declared order,
 * null-checking the three @NonNull ones, and generates the getters callers use to read them.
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
public enum ZoomTripRestRequest implements RetryRestRequest {

  /**
   * The path is taken from ZoomRestConstant, and the response is read into the generic OBJECT type
   * rather than a specific DTO.
   */
  GET_MAX_WEIGHT_AND_VOLUME_FOR_VEHICLE_TYPE(
      ZoomRestConstant.GET_MAX_WEIGHT_AND_VOLUME_FOR_VEHICLE_TYPE,
      HttpMethod.GET, ZoomResponseJavaTypes.OBJECT, true),
  GET_ALREADY_LOADED_WEIGHT_AND_VOLUME(
      "/wms/getAlreadyLoadedWeightAndVolume", HttpMethod.GET, ZoomResponseJavaTypes.OBJECT, true),
  GET_TASK_CN_DATA("/wms/getTaskCnData", HttpMethod.POST,
      ZoomResponseJavaTypes.LIST_MANIFEST, true),
  /**
   * This update passes false for retryEndpoint, as do CLOSE_MANIFESTS, MARK_TRIP_AS_COMPLETE and
   * CLOSE_OFFLOADING.
   */
  UPDATE_CURRENT_LOADING_MANIFEST("/wms/trip/updateCurrentLoadingManifest", HttpMethod.POST,
      ResponseJavaTypes.BOOLEAN, false),
  GET_MANIFESTS_WITHOUT_CNS_FOR_TASK("/wms/trip/getManifestsWithoutCnsForTask", HttpMethod.GET,
      ZoomResponseJavaTypes.LIST_MANIFEST, true),
  /**
   * Uses the same LIST_MANIFEST response type as the GET above, but is sent as a POST.
   */
  GET_MANIFESTS_WITHOUT_CNS_FOR_TASK_BY_ID_IN(
      "/wms/trip/getManifestsWithoutCnsForTaskByIdIn", HttpMethod.POST,
      ZoomResponseJavaTypes.LIST_MANIFEST, true),
  CLOSE_MANIFESTS("/wms/trip/closeManifests", HttpMethod.PUT, ResponseJavaTypes.BOOLEAN, false),
  IS_TRIP_START_LOCATION(
      "/wms/trip/isTripStartLocation", HttpMethod.GET, ResponseJavaTypes.BOOLEAN, true),
  GET_IS_TASK_VALID_FOR_TRIP(
      "/wms/trip/task/validate", HttpMethod.GET, ResponseJavaTypes.BOOLEAN, true),
  MARK_TRIP_AS_COMPLETE(
      "/wms/trip/markComplete", HttpMethod.POST, ResponseJavaTypes.BOOLEAN, false),
  PLAN_CNS_BY_CNOTE_IN_AND_GET_BOXES(
      "/wms/trip/planCnsByCnoteInAndGetPlannedBoxes", HttpMethod.POST,
      ZoomResponseJavaTypes.LIST_BOX, false),
  VALIDATE_START_TASK(
      "/wms/trip/task/start/validate", HttpMethod.GET, ResponseJavaTypes.BOOLEAN, true),
  GET_SCHEDULE_ARRIVAL_TIME_FOR_TRIPS(
      "/wms/trip/getScheduleArrivalTimeForTrips", HttpMethod.POST,
      ZoomResponseJavaTypes.LIST_TRIP_LITE_DTO, false),
  /**
   * This GET passes false for retryEndpoint, unlike every other GET in this enum, and its path
   * comes from ZoomRestConstant.GET_TRIP_DETAILS.
   */
  GET_TRIP_DETAILS_WITHOUT_MANIFEST(ZoomRestConstant.GET_TRIP_DETAILS,
      HttpMethod.GET, ZoomResponseJavaTypes.TRIP, false),
  CLOSE_OFFLOADING("/wms/trip/close-offloading", HttpMethod.PUT,
      ZoomResponseJavaTypes.BOOLEAN, false);

  @NonNull
  private final String endpoint;

  @NonNull
  private final HttpMethod httpMethod;

  @NonNull
  private final JavaType returnType;

  private final boolean retryEndpoint;

}
