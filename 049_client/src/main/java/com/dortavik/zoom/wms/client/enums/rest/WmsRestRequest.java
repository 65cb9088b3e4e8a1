/*
 * Catalogues the WMS REST calls this client can make, each constant fixing its endpoint path, HTTP
 * method, Jackson JavaType for decoding the response, and a retry flag. Lombok generates the
 * constructor used by each constant and the getters for these four values.
 */
package com.dortavik.zoom.wms.client.enums.rest;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.util.rest.constants.ResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;
import com.dortavik.zoom.wms.client.constants.WmsResponseJavaTypes;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.springframework.http.HttpMethod;
import org.springframework.lang.NonNull;

@Getter
@AllArgsConstructor
public enum WmsRestRequest implements RetryRestRequest {
  CREATE_TASK_AND_ASSIGN_OA(
      "/tasks",
      HttpMethod.POST,
      WmsResponseJavaTypes.TASK_DTO,
      true
  ),

  REMOVE_CONSIGNMENTS_FROM_TASK_SYNC(
      "/zoom-backend/removeConsignmentsFromTaskSync",
      HttpMethod.PUT,
      ResponseJavaTypes.BOOLEAN,
      true),

  UN_ASSIGN_ALL_OPEN_TASKS_FOR_OA(
      "/zoom-backend/unAssignAllOpenTasksForOa",
      HttpMethod.POST,
      ResponseJavaTypes.BOOLEAN,
      true
  ),

  /**
   * String.format produces the path /zoom-backend/vehicle-utility/get-images/{entityType}, leaving
   * a braced template variable in the endpoint.
   */
  GET_VEHICLE_UTILITY_IMAGES(
      String.format("/zoom-backend/vehicle-utility/get-images/{%s}", "entityType"),
      HttpMethod.POST,
      WmsResponseJavaTypes.ENTITY_IMAGE_DTOS,
      true
  ),

  DELETE_LOADING_TASK_IF_NOT_STARTED_YET(
      "/zoom-backend/deleteLoadingTaskIfNotStartedYet",
      HttpMethod.PUT,
      ResponseJavaTypes.BOOLEAN,
      true
  ),

  GET_TASK_MAP(
      "/zoom-backend/get-tasks-by-ids",
      HttpMethod.POST,
      WmsResponseJavaTypes.TASK_DTO_MAP,
      true),

  CREATE_PRE_ASSIGN_TASK(
      "/tasks/pre-assign",
      HttpMethod.POST,
      WmsResponseJavaTypes.PRE_ASSIGN_TASK_DTO,
      true
  ),

  GET_TASK_STATUS_BY_IDENTIFIERS(
      "/zoom-backend/get-tasks-status-by-identifiers",
      HttpMethod.POST,
      WmsResponseJavaTypes.TASK_STATUS_MAP,
      true
  );

  @NonNull private final String endpoint;
  @NonNull private final HttpMethod httpMethod;
  /**
   * Holds a full Jackson type, so generic responses such as maps and lists can be decoded with
   * their element types rather than as raw classes.
   */
  @NonNull private final JavaType returnType;
  /**
   * Set to true in every constant here, so each request is marked as retryable.
   */
  private final boolean retryEndpoint;
}
