/*
 * Describes the pickup calls: create or update, cancel, fetch by one id or by many, move cnotes
 * off deleted pickups, list completed ids, and fetch the latest pickups. Each is stored as a path,
 * an HTTP method, a response JavaType and a retry flag.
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
public enum ZoomPickupRestRequest implements RetryRestRequest {
    /**
     * Create-or-update and cancel are the only constants with false. Every lookup, and the
     * update-to-parent-pickup POST, is marked retryable.
     */
    CREATE_UPDATE_PICKUP(
            "/operations/pickup",
            HttpMethod.POST,
            ZoomResponseJavaTypes.PICKUP_DTO,
            false
    ),
    CANCEL_PICKUP(
            "/operations/pickup/cancel/V2",
            HttpMethod.PUT,
            ResponseJavaTypes.BOOLEAN,
            false
    ),
    /**
     * The single-id path comes from ZoomRestConstant, so any other code that reads that constant
     * shares its value.
     */
    GET_PICKUP_BY_ID(
            ZoomRestConstant.GET_PICKUP_BY_ID,
            HttpMethod.GET,
            ZoomResponseJavaTypes.PICKUP_DTO,
            true
    ),
    /**
     * GET_PICKUPS_BY_IDS and GET_ALL_PICKUPS_BY_IDS read the same list-of-pickups type from
     * different paths. Choosing between them picks a server path, not a result shape.
     */
    GET_PICKUPS_BY_IDS(
            "/operations/pickup/getOpenPickupsByIds",
            HttpMethod.POST,
            ZoomResponseJavaTypes.LIST_PICKUP_DTO,
            true
    ),
    UPDATE_PICKUP_ID_FOR_CN_WITH_DELETED_PICKUP(
            "/operations/pickup/update-to-parent-pickup",
            HttpMethod.POST,
            ZoomResponseJavaTypes.CNOTE_TO_UPDATED_PICKUP_ID_MAP,
            true
    ),
    GET_ALL_PICKUPS_BY_IDS(
            "/operations/pickup/get-by-pickup-ids",
            HttpMethod.POST,
            ZoomResponseJavaTypes.LIST_PICKUP_DTO,
            true
    ),
    GET_COMPLETED_PICKUP_IDS(
            "/operations/pickup/get-completed-pickup-ids",
            HttpMethod.POST,
            ZoomResponseJavaTypes.LIST_LONG,
            true
    ),
    GET_ACTIVE_PICKUPS(
            "/operations/lite/pickup/getLatestPickups",
            HttpMethod.GET,
            ZoomResponseJavaTypes.LIST_PICKUP_RETAIL_LITE,
            true
    )
    ;

    @NonNull
    private final String endpoint;
    @NonNull
    private final HttpMethod httpMethod;
    @NonNull
    private final JavaType returnType;
    private final boolean retryEndpoint;
}
